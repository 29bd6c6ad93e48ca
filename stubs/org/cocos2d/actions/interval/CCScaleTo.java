// Stand-in for the cocos2d engine's scale-to action.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.e.h;

public class CCScaleTo extends CCAction {
    private final float endX, endY;
    private float startX, startY;

    private CCScaleTo(float d, float sx, float sy) {
        duration = d;
        endX = sx;
        endY = sy;
    }

    public static CCScaleTo action(float d, float s) {
        return new CCScaleTo(d, s, s);
    }

    public static CCScaleTo action(float d, float sx, float sy) {
        return new CCScaleTo(d, sx, sy);
    }

    @Override
    public void start(h node) {
        super.start(node);
        startX = node.getScaleX();
        startY = node.getScaleY();
    }

    @Override
    public void update(float t) {
        target.setScaleX(startX + (endX - startX) * t);
        target.setScaleY(startY + (endY - startY) * t);
    }
}
