// Stand-in for the cocos2d engine's scene: the root node the director runs, as big as the design size.
package org.cocos2d.layers;

import org.cocos2d.e.c;
import org.cocos2d.e.h;

public class CCScene extends h {
    public CCScene() {
        size = c.f().g();
    }

    public static CCScene node() {
        return new CCScene();
    }

    public static CCScene node_2() {
        return new CCScene();
    }
}
