// Stand-in for the cocos2d engine's label (CCLabel under its one-letter name): it holds its text and
// colour; it draws nothing, so no font is read.
package org.cocos2d.e;

public class d extends h {
    private String text;
    private org.cocos2d.j.j color;

    protected d(String text) {
        this.text = text;
        setAnchorPoint(0.5f, 0.5f);
    }

    /**
     * Font name and size are ignored, and the content size stays zero, unlike the engine's label.
     */
    public static d a(String text, String fontName, float fontSize) {
        return new d(text);
    }

    public String getString() {
        return text;
    }

    public void setString(String s) {
        text = s;
    }

    public org.cocos2d.j.j getColor() {
        return color;
    }

    public void setColor(org.cocos2d.j.j c) {
        color = c;
    }

    @Override
    public String toString() {
        return super.toString() + " text=\"" + text + "\"" + (color == null ? "" : " color=" + color);
    }
}
