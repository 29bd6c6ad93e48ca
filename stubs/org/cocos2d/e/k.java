// Stand-in for the cocos2d engine's sprite frame (CCSpriteFrame under its one-letter name): a named
// image whose size is read from the asset file of that name.
package org.cocos2d.e;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.j.g;

public class k {
    final String name;
    final g size;

    k(String name) {
        this.name = name;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = c.f().b().getAssets().open(name)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException ex) {
            throw new IllegalStateException("no image " + name, ex);
        }
        size = g.a(bounds.outWidth, bounds.outHeight);
    }
}
