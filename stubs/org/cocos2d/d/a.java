// Stand-in for the cocos2d engine's menu (CCMenu under its one-letter name): a node holding menu
// items, which the director asks for the item under a touch.
package org.cocos2d.d;

import java.util.List;

import org.cocos2d.e.h;
import org.cocos2d.menus.CCMenuItemSprite;

public class a extends h {
    protected a(CCMenuItemSprite... items) {
        size = org.cocos2d.e.c.f().g();
        for (CCMenuItemSprite item : items) {
            addChild(item);
        }
    }

    public static a a(CCMenuItemSprite... items) {
        return new a(items);
    }

    /** The visible item, front first, under a point in design coordinates, or null. */
    public CCMenuItemSprite itemAt(org.cocos2d.j.e p) {
        float x = p.a, y = p.b;
        // menus and their layers place their children from their own position
        for (h node = this; node != null; node = node.getParent()) {
            x -= node.getPosition().a;
            y -= node.getPosition().b;
        }
        List<h> items = getChildren();
        for (int i = items.size() - 1; i >= 0; i--) {
            h item = items.get(i);
            if (item.getVisible() && item.getBoundingBox().a(x, y)) {
                return (CCMenuItemSprite) item;
            }
        }
        return null;
    }
}
