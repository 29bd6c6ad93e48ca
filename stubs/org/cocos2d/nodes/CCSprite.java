// Stand-in for the cocos2d engine's CCSprite, the plain name of the sprite: the superclass of the
// working sprite org.cocos2d.e.j.
package org.cocos2d.nodes;

import org.cocos2d.e.h;
import org.cocos2d.e.j;

public class CCSprite extends h {
    protected CCSprite() {
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCSprite sprite(String file) {
        return j.b(file);
    }
}
