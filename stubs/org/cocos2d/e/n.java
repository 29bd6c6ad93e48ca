// Stand-in for the cocos2d engine's texture cache (CCTextureCache under its one-letter name): it
// keeps one texture per image file of the assets.
package org.cocos2d.e;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.j.g;
import org.cocos2d.opengl.CCTexture2D;

/**
 * Decodes each asset image once, on first request, and keeps it until it is removed; an unreadable
 * file throws IllegalStateException.
 */
public class n {
    private static final n shared = new n();
    private final Map<String, CCTexture2D> textures = new HashMap<>();

    public static n a() {
        return shared;
    }

    public CCTexture2D a(String file) {
        return textures.computeIfAbsent(file, name -> {
            try (InputStream in = c.f().b().getAssets().open(name)) {
                Bitmap image = BitmapFactory.decodeStream(in);
                CCTexture2D texture = new CCTexture2D();
                texture.initWithImage(image, g.a(image.getWidth(), image.getHeight()));
                return texture;
            } catch (IOException ex) {
                throw new IllegalStateException("no image " + name, ex);
            }
        });
    }

    public void b(String file) {
        textures.remove(file);
    }

    public static void b() {
        shared.textures.clear();
    }
}
