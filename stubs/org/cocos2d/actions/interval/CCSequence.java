// Stand-in for the cocos2d engine's sequence: its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.e.h;

public class CCSequence extends CCAction {
    private final CCAction[] actions;
    private int current;

    private CCSequence(CCAction[] actions) {
        this.actions = actions;
    }

    public static CCSequence actions(CCAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void start(h node) {
        super.start(node);
        current = 0;
        actions[0].start(node);
    }

    @Override
    public void step(float dt) {
        while (current < actions.length) {
            CCAction action = actions[current];
            action.step(dt);
            // Time left over when an action ends is dropped here; cocos2d's sequence carries it
            // into the next action.
            dt = 0;
            if (!action.isDone()) {
                return;
            }
            action.stop();
            if (++current < actions.length) {
                actions[current].start(target);
            }
        }
    }

    @Override
    public boolean isDone() {
        return current >= actions.length;
    }
}
