// Stand-in for the cocos2d engine's CCMenu, the plain name of the menu org.cocos2d.d.a.
package org.cocos2d.menus;

public class CCMenu extends org.cocos2d.d.a {
    private CCMenu(CCMenuItemSprite... items) {
        super(items);
    }

    public static CCMenu menu(CCMenuItemSprite... items) {
        return new CCMenu(items);
    }
}
