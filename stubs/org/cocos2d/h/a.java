// Stand-in for the cocos2d engine's sound engine (SoundEngine under its one-letter name), a device:
// it plays nothing, and remembers what was preloaded, the last effect, the current sound, its loop
// flag and whether sound is paused.
package org.cocos2d.h;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class a {
    private static final a shared = new a();
    public final Set<Integer> preloadedEffects = new HashSet<>();
    public final Set<Integer> preloadedSounds = new HashSet<>();
    public int lastEffect;
    public int sound;
    public boolean looping;
    public boolean paused;

    public static a a() {
        return shared;
    }

    /** Preloads an effect. */
    public void a(Context context, int resId) {
        preloadedEffects.add(resId);
    }

    /** Preloads a sound. */
    public void c(Context context, int resId) {
        preloadedSounds.add(resId);
    }

    /** Plays an effect. */
    public void b(Context context, int resId) {
        lastEffect = resId;
    }

    /** Plays a sound. */
    public void a(Context context, int resId, boolean loop) {
        sound = resId;
        looping = loop;
        paused = false;
    }

    public void b() {
        paused = true;
    }

    public void c() {
        paused = false;
    }
}
