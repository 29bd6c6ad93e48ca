// Stand-in for the cocos2d engine's fade-out action: the target's opacity goes to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.e.h;

public class CCFadeOut extends CCAction {
    private int startOpacity;

    private CCFadeOut(float d) {
        duration = d;
    }

    public static CCFadeOut action(float d) {
        return new CCFadeOut(d);
    }

    @Override
    public void start(h node) {
        super.start(node);
        startOpacity = node.getOpacity();
    }

    @Override
    public void update(float t) {
        // Fades from the start opacity; cocos2d fades from 255.
        target.setOpacity((int) (startOpacity * (1 - t)));
    }
}
