// Stand-in for the cocos2d engine's animation (CCAnimation under its one-letter name): frames shown
// in turn, each for the delay.
package org.cocos2d.e;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final List<k> frames;
    public final float delay;

    private a(float delay, List<k> frames) {
        this.delay = delay;
        this.frames = frames;
    }

    /**
     * The name is dropped here; the engine's animation keeps it.
     */
    public static a a(String name, float delay) {
        return new a(delay, new ArrayList<>());
    }

    /** An animation of the given frames with no delay, so it jumps to its last frame. */
    public static a a(String name, List<k> frames) {
        return new a(0, new ArrayList<>(frames));
    }

    public void a(k frame) {
        frames.add(frame);
    }
}
