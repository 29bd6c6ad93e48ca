// Stand-in for the cocos2d engine's bitmap-font label: a label (org.cocos2d.e.d) made from a font
// name; no font file is read.
package org.cocos2d.opengl;

import org.cocos2d.e.d;

public class CCBitmapFontAtlas extends d {
    private CCBitmapFontAtlas(String text) {
        super(text);
    }

    /**
     * The font file is ignored, unlike the engine's label, which builds its glyphs from it.
     */
    public static CCBitmapFontAtlas bitmapFontAtlas(String text, String fntFile) {
        return new CCBitmapFontAtlas(text);
    }
}
