// Stand-in for the cocos2d engine's size (CGSize under its one-letter name): a = width, b = height.
package org.cocos2d.j;

public class g {
    public float a;
    public float b;

    private g(float w, float h) {
        a = w;
        b = h;
    }

    public static g a(float w, float h) {
        return new g(w, h);
    }
}
