// Stand-in for the level loader's settings: the pixel-to-metre ratio and the ratio that converts
// level pixels to the window.
package org.cocos2d.c.a;

import org.cocos2d.j.e;

public class k {
    private static final k shared = new k();
    private float ptmRatio = 32;
    private e convertRatio = e.c(1, 1);

    public static k a() {
        return shared;
    }

    public void a(float ratio) {
        ptmRatio = ratio;
    }

    public void a(e ratio) {
        convertRatio = ratio;
    }

    public float ptmRatio() {
        return ptmRatio;
    }

    public e convertRatio() {
        return convertRatio;
    }
}
