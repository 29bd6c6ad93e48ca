/*
 * Launches the ball game's activity under Robolectric and checks the opening menu scene, the music
 * and effects the engine object holds, and that the banner got an ad request.
 */
package com.obdera.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.ads.AdView;

import org.cocos2d.menus.CCMenuItemSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheMenuWithItsMusicSoundsAndBanner() {
        org.cocos2d.h.a engine = org.cocos2d.h.a.a();
        // Cleared before the start so that the size check of six counts only what this start
        // preloads.
        engine.preloadedEffects.clear();
        TalkingballActivity activity = Play.start(TalkingballActivity.class).get();

        assertEquals(3, Play.scene().getTag());
        assertEquals(5, Play.find(CCMenuItemSprite.class).size());
        assertEquals(R.raw.menu, engine.sound);
        assertTrue(engine.looping);
        assertFalse(engine.paused);
        assertTrue(engine.preloadedSounds.contains(R.raw.menu));
        assertTrue(engine.preloadedEffects.contains(R.raw.dj));
        assertEquals(6, engine.preloadedEffects.size());
        assertNotNull(((AdView) activity.adContainer.getChildAt(0)).getRequest());
    }
}
