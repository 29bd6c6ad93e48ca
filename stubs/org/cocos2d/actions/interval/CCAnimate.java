// Stand-in for the cocos2d engine's animate action: the target sprite shows the animation's frames
// in turn. Every caller passes false for restoring the first frame, so none is restored.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.e.a;
import org.cocos2d.e.j;

public class CCAnimate extends CCAction {
    private final a animation;

    private CCAnimate(a animation) {
        this.animation = animation;
        duration = animation.frames.size() * animation.delay;
    }

    public static CCAnimate action(a animation, boolean restoreOriginalFrame) {
        return new CCAnimate(animation);
    }

    @Override
    public void update(float t) {
        int count = animation.frames.size();
        if (count > 0) {
            ((j) target).d(animation.frames.get(Math.min(count - 1, (int) (t * count))));
        }
    }
}
