// Stand-in for the cocos2d engine's call-with-node action: it calls the named method of its owner
// with the node it runs on.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.e.h;

public class CCCallFuncN extends CCAction {
    private final Object owner;
    private final String selector;

    private CCCallFuncN(Object owner, String selector) {
        this.owner = owner;
        this.selector = selector;
    }

    public static CCCallFuncN action(Object owner, String selector) {
        return new CCCallFuncN(owner, selector);
    }

    @Override
    public void update(float t) {
        h.call(owner, selector, target);
    }
}
