// Stand-in for the cocos2d engine's RGB colour (ccColor3B under its one-letter name).
package org.cocos2d.j;

public class j {
    public static final j e = new j(255, 0, 0);
    public static final j g = new j(0, 0, 0);

    public final int r;
    public final int green;
    public final int b;

    private j(int r, int green, int b) {
        this.r = r;
        this.green = green;
        this.b = b;
    }

    @Override
    public String toString() {
        return "rgb(" + r + "," + green + "," + b + ")";
    }
}
