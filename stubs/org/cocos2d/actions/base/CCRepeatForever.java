// Stand-in for the cocos2d engine's repeat-forever action: it restarts its action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.e.h;

public class CCRepeatForever extends CCAction {
    private final CCAction action;

    private CCRepeatForever(CCAction action) {
        this.action = action;
    }

    public static CCRepeatForever action(CCAction action) {
        return new CCRepeatForever(action);
    }

    @Override
    public void start(h node) {
        super.start(node);
        action.start(node);
    }

    @Override
    public void step(float dt) {
        action.step(dt);
        if (action.isDone()) {
            action.stop();
            action.start(target);
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
