// Stand-in for the cocos2d engine's texture: it keeps the image and the size it is given.
package org.cocos2d.opengl;

import android.graphics.Bitmap;

import org.cocos2d.j.g;

public class CCTexture2D implements GLResourceHelper.Resource {
    private Bitmap image;
    private g size;

    /**
     * No GL texture is made from the bitmap, unlike the engine's texture, which uploads it.
     */
    public void initWithImage(Bitmap bitmap, g contentSize) {
        image = bitmap;
        size = contentSize;
    }

    public g getContentSize() {
        return size;
    }
}
