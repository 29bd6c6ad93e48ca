/*
 * Base for scene layers that caches the org.cocos2d.e.l.a() loader and the screen size read once
 * at construction, and makes objects through loadSprite.
 */
package com.obdera.ball.scene;

import org.cocos2d.layers.CCLayer;

public class BaseLayer extends CCLayer {

    // Image loader
    protected org.cocos2d.e.l imageLoader = org.cocos2d.e.l.a();

    // Screen size
    protected float screenWidth = org.cocos2d.e.c.f().g().a;
    protected float screenHeight = org.cocos2d.e.c.f().g().b;

    protected org.cocos2d.e.j loadSprite(String filename) {
        return org.cocos2d.e.j.b(imageLoader.c(filename));
    }
}
