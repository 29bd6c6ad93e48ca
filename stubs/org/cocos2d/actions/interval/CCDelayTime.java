// Stand-in for the cocos2d engine's delay action.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public class CCDelayTime extends CCAction {
    private CCDelayTime(float d) {
        duration = d;
    }

    public static CCDelayTime action(float d) {
        return new CCDelayTime(d);
    }
}
