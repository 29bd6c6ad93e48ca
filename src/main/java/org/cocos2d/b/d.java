/*
 * Rebuilds a texture when GL resources are loaded: it makes a blank square ARGB bitmap sized from
 * the window, initialises the given CCTexture2D resource from it, and passes that texture with
 * cacheResource to textureManager.a.
 */
package org.cocos2d.b;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.cocos2d.j.g;
import org.cocos2d.j.m;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper;

class d implements GLResourceHelper.GLResourceLoader {
    private final m cacheResource;
    final c textureManager;

    d(c textureManager, m cacheResource) {
        this.textureManager = textureManager;
        this.cacheResource = cacheResource;
    }

    @Override
    public void load(GLResourceHelper.Resource resource) {
        // smallest power of two covering the window size, capped at 1024
        int size = 8;
        g winSize = org.cocos2d.e.c.f().g();

        // Example: 800 by 480 doubles 8 up to 1024; 1280 by 720 reaches 2048 and is cut to 1024
        // below.
        while (size < winSize.a || size < winSize.b) {
            size *= 2;
        }

        if (size > 1024) {
            size = 1024;
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());

        ((CCTexture2D) resource).initWithImage(bitmap, g.a(size, size));
        textureManager.a(cacheResource, (CCTexture2D) resource, false);
    }
}
