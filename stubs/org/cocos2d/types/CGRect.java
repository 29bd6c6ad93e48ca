// Stand-in for the cocos2d engine's CGRect: the hit test the menus run on a node's bounding box.
package org.cocos2d.types;

import org.cocos2d.j.f;

public class CGRect {
    public static boolean containsPoint(f rect, CGPoint p) {
        return rect.a(p.x, p.y);
    }
}
