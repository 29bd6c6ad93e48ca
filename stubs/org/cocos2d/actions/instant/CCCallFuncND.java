// Stand-in for the cocos2d engine's call-with-node-and-data action: it calls the named method of
// its owner with the node it runs on and the data.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.e.h;

public class CCCallFuncND extends CCAction {
    private final Object owner;
    private final String selector;
    private final Object data;

    private CCCallFuncND(Object owner, String selector, Object data) {
        this.owner = owner;
        this.selector = selector;
        this.data = data;
    }

    public static CCCallFuncND action(Object owner, String selector, Object data) {
        return new CCCallFuncND(owner, selector, data);
    }

    @Override
    public void update(float t) {
        h.call(owner, selector, target, data);
    }
}
