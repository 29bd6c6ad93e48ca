// Stand-in for the cocos2d engine's point (CGPoint under its one-letter name): a = x, b = y.
package org.cocos2d.j;

public class e {
    public float a;
    public float b;

    private e(float x, float y) {
        a = x;
        b = y;
    }

    public static e c(float x, float y) {
        return new e(x, y);
    }

    public static e a(float x, float y) {
        return new e(x, y);
    }

    /** The point scaled by s. */
    public static e a(e p, float s) {
        return new e(p.a * s, p.b * s);
    }

    /** The difference p - q. */
    public static e c(e p, e q) {
        return new e(p.a - q.a, p.b - q.b);
    }

    @Override
    public String toString() {
        return "(" + a + ", " + b + ")";
    }
}
