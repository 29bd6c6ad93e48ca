// Stand-in for the cocos2d engine's sprite (CCSprite under its one-letter name): a node showing one
// frame, sized by it. Nothing is drawn.
package org.cocos2d.e;

import org.cocos2d.nodes.CCSprite;

public class j extends CCSprite {
    private k frame;

    protected j() {
    }

    /** A sprite of a frame from the shared frame cache; the flag is the engine's, unused here. */
    public static j a(String frameName, boolean fromCache) {
        return b(l.a().c(frameName));
    }

    public static j b(k frame) {
        j sprite = new j();
        sprite.d(frame);
        return sprite;
    }

    /** A sprite of an image file in the assets. */
    public static j b(String file) {
        return b(new k(file));
    }

    /** Shows another frame. */
    public void d(k shown) {
        frame = shown;
        size = shown.size;
    }

    @Override
    public String toString() {
        return super.toString() + " frame=" + (frame == null ? null : frame.name);
    }
}
