// Stand-in for the cocos2d engine's texture manager: it keeps the texture handed back for each
// cache entry.
package org.cocos2d.b;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.j.m;
import org.cocos2d.opengl.CCTexture2D;

public class c {
    private final Map<m, CCTexture2D> textures = new HashMap<>();

    /** Keeps the texture of a cache entry; the flag is the engine's, unused here. */
    public void a(m entry, CCTexture2D texture, boolean flag) {
        textures.put(entry, texture);
    }

    public CCTexture2D a(m entry) {
        return textures.get(entry);
    }
}
