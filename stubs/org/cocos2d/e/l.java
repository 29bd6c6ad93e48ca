// Stand-in for the cocos2d engine's sprite frame cache (CCSpriteFrameCache under its one-letter
// name). A sheet plist lists its frame names as the keys of its "frames" dictionary; each frame
// takes its size from the image file of the same name.
package org.cocos2d.e;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class l {
    private static final l shared = new l();
    private final Map<String, k> frames = new HashMap<>();
    private final Map<String, List<String>> sheets = new HashMap<>();

    public static l a() {
        return shared;
    }

    /** Registers the frames of a sheet. */
    public void a(String plist) {
        List<String> names = new ArrayList<>();
        try (InputStream in = c.f().b().getAssets().open(plist)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            // plist > dict > frames dict > frame key
            for (int ev = parser.next(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG && parser.getDepth() == 4 && parser.getName().equals("key")) {
                    names.add(parser.nextText());
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("cannot read " + plist, ex);
        }
        sheets.put(plist, names);
        for (String name : names) {
            frames.computeIfAbsent(name, k::new);
        }
    }

    /** Forgets the frames of a sheet. */
    public void b(String plist) {
        List<String> names = sheets.remove(plist);
        if (names != null) {
            frames.keySet().removeAll(names);
        }
    }

    /** A registered frame, or null. */
    public k c(String name) {
        return frames.get(name);
    }

    /** Forgets every frame. */
    public static void b() {
        shared.frames.clear();
        shared.sheets.clear();
    }
}
