// Stand-in for the cocos2d engine's sprite menu item under its one-letter name.
package org.cocos2d.d;

import org.cocos2d.e.j;
import org.cocos2d.menus.CCMenuItemSprite;

public class e extends CCMenuItemSprite {
    private e(j normal, j selected, Object target, String selector) {
        super(normal, selected, target, selector);
    }

    public static e a(j normal, j selected, Object target, String selector) {
        return new e(normal, selected, target, selector);
    }

    /** An item without a selector, as a toggle's state. */
    public static e a(j normal, j selected) {
        return new e(normal, selected, null, null);
    }
}
