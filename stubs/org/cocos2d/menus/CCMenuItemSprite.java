// Stand-in for the cocos2d engine's sprite menu item: it takes the size of its normal sprite, shows
// its selected sprite while pressed, and calls its selector with itself when activated.
package org.cocos2d.menus;

import org.cocos2d.e.h;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends h {
    private h normal, selected;
    private final Object target;
    private final String selector;

    protected CCMenuItemSprite(h normal, h selected, Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
        setImages(normal, selected);
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    protected void setImages(h shown, h pressed) {
        if (normal != null) {
            removeChild(normal, true);
        }
        normal = shown;
        selected = pressed;
        size = shown.getContentSize();
        addChild(shown);
        if (pressed != null) {
            pressed.setVisible(false);
            addChild(pressed);
        }
    }

    public void setPressed(boolean pressed) {
        if (selected != null) {
            normal.setVisible(!pressed);
            selected.setVisible(pressed);
        }
    }

    /**
     * Unlike the engine's item, this stub calls the selector without checking whether the item is
     * enabled.
     */
    public void activate() {
        if (selector != null) {
            call(target, selector, this);
        }
    }
}
