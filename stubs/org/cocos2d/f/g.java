// Stand-in for the cocos2d engine's particle system (CCParticleSystem under its one-letter name):
// it reads the effect's duration from its plist and, once started, is active until the duration
// has passed or it is stopped. Nothing is drawn.
package org.cocos2d.f;

import android.util.Xml;

import java.io.InputStream;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.e.c;
import org.cocos2d.e.h;
import org.cocos2d.opengl.CCTexture2D;
import org.xmlpull.v1.XmlPullParser;

public class g extends h implements UpdateCallback {
    private final float duration;
    private float elapsed;
    private boolean active;
    private CCTexture2D texture;

    private g(float duration) {
        this.duration = duration;
        schedule(this);
    }

    /** The effect of a particle plist, stopped until d() starts it. */
    public static g b(String plist) {
        try (InputStream in = c.f().b().getAssets().open(plist)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int ev = parser.next(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG && parser.getName().equals("key")
                        && parser.nextText().equals("duration")) {
                    parser.nextTag();
                    return new g(Float.parseFloat(parser.nextText()));
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("cannot read " + plist, ex);
        }
        throw new IllegalStateException(plist + " has no duration");
    }

    public void a(CCTexture2D particleTexture) {
        texture = particleTexture;
    }

    /** Starts the effect. */
    public void d() {
        active = true;
        elapsed = 0;
    }

    /** Stops the effect. */
    public void c() {
        active = false;
    }

    /** Whether the effect is active. */
    public boolean b() {
        return active;
    }

    @Override
    public void update(float dt) {
        elapsed += dt;
        // Here a duration of -1 ends the effect on its first tick, while in the engine -1 means it
        // runs until stopped.
        if (elapsed >= duration) {
            active = false;
        }
    }
}
