// Stand-in for the cocos2d engine's CGPoint, the plain-named point the menus use.
package org.cocos2d.types;

public class CGPoint {
    public float x;
    public float y;

    private CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CGPoint c(float x, float y) {
        return new CGPoint(x, y);
    }
}
