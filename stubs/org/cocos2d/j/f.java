// Stand-in for the cocos2d engine's rectangle (CGRect under its one-letter name): a = origin, b = size.
package org.cocos2d.j;

public class f {
    public e a;
    public g b;

    private f(float x, float y, float w, float h) {
        a = e.c(x, y);
        b = g.a(w, h);
    }

    public static f a(float x, float y, float w, float h) {
        return new f(x, y, w, h);
    }

    /** Whether the rectangle holds the point. */
    public static boolean a(f r, e p) {
        return r.a(p.a, p.b);
    }

    public boolean a(float x, float y) {
        return x >= a.a && x <= a.a + b.a && y >= a.b && y <= a.b + b.b;
    }
}
