/*
 * Sets a window size, has a d built over a fresh c and m load a new CCTexture2D, and checks that
 * the texture is stored under that entry with a power-of-two size.
 */
package org.cocos2d.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.cocos2d.j.m;
import org.cocos2d.opengl.CCTexture2D;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextureReloadTest {
    private static CCTexture2D reload(float windowWidth, float windowHeight) {
        // For 320x480 the size is 512 on both sides, enough to cover 480; a width of 2000 stops at
        // 1024.
        org.cocos2d.e.c.f().a(windowWidth, windowHeight);
        c manager = new c();
        m entry = new m();
        CCTexture2D texture = new CCTexture2D();
        new d(manager, entry).load(texture);
        assertSame(texture, manager.a(entry));
        return texture;
    }

    @Test
    public void reloadsTheSmallestPowerOfTwoCoveringTheWindowIntoItsManager() {
        CCTexture2D texture = reload(320, 480);
        assertEquals(512, texture.getContentSize().a, 0);
        assertEquals(512, texture.getContentSize().b, 0);
    }

    @Test
    public void capsTheTextureAt1024() {
        assertEquals(1024, reload(2000, 100).getContentSize().a, 0);
    }
}
