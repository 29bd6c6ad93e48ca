// Stand-in for the cocos2d engine's toggle menu item (CCMenuItemToggle under its one-letter name):
// it shows one of its items, and when activated moves to the next before it calls its selector.
package org.cocos2d.d;

public class f extends org.cocos2d.menus.CCMenuItemSprite {
    private final e[] items;
    private int index;

    private f(Object target, String selector, e[] items) {
        super(items[0], null, target, selector);
        this.items = items;
    }

    public static f a(Object target, String selector, e... items) {
        return new f(target, selector, items);
    }

    /** Shows item i. */
    public void a(int i) {
        index = i;
        setImages(items[i], null);
    }

    /** The index of the item shown. */
    public int e() {
        return index;
    }

    @Override
    public void setPressed(boolean pressed) {
        items[index].setPressed(pressed);
    }

    @Override
    public void activate() {
        a((index + 1) % items.length);
        super.activate();
    }
}
