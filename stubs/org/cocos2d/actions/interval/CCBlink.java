// Stand-in for the cocos2d engine's blink action: it toggles the target's visibility the given
// number of times, then gives it back its visibility from the start.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.e.h;

public class CCBlink extends CCAction {
    private final int times;
    private boolean wasVisible;

    private CCBlink(float d, int times) {
        duration = d;
        this.times = times;
    }

    public static CCBlink action(float d, int times) {
        return new CCBlink(d, times);
    }

    @Override
    public void start(h node) {
        super.start(node);
        wasVisible = node.getVisible();
    }

    @Override
    public void update(float t) {
        target.setVisible(t < 1 ? (t * times) % 1 >= 0.5f : wasVisible);
    }
}
