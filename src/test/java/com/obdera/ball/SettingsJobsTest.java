/*
 * Checks the settings screen and its mallet and puck screens by opening them from the menu with
 * Play taps and swipes. It then reads the scene tag, sprite frames and positions, the static
 * Settings and the saved preferences. The helpers find sprites by a marker instead of a reference:
 * the preview's 0.3 scale, the selector frame, or a frame prefix. Leaving the settings screen
 * saves choices to Settings.prefs, and a later Play.start loads them, so @After clears them.
 */
package com.obdera.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obdera.ball.scene.MalletSelectLayer;
import com.obdera.ball.scene.PuckSelectLayer;
import com.obdera.ball.settings.RateDialog;
import com.obdera.ball.settings.Settings;

import org.cocos2d.e.j;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen, its mallet and puck screens, the back key and what is saved. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Tests reset lastEffect and sound before the step whose sounds they check.
     */
    private final org.cocos2d.h.a engine = org.cocos2d.h.a.a();

    /** The menu, then the settings screen built from these settings. */
    private static TalkingballActivity settings(int background, int mallet, int puck) {
        // Set after the activity starts and before the settings tap, so the screen is built from
        // these values rather than from what start loaded.
        TalkingballActivity activity = Play.start(TalkingballActivity.class).get();
        Settings.backgroundIndex = background;
        Settings.malletOneIndex = Settings.malletTwoIndex = mallet;
        Settings.puckIndex = puck;
        Settings.soundOn = true;
        Play.tap(125, 170);
        return activity;
    }

    private static void swipe(float fromX, float toX, float y) {
        // Down, move and up with no frames between them, then one frame; the direction and length
        // of the move decide the swipe.
        Play.touch(MotionEvent.ACTION_DOWN, fromX, y);
        Play.touch(MotionEvent.ACTION_MOVE, toX, y);
        Play.touch(MotionEvent.ACTION_UP, toX, y);
        Play.frames(0.05);
    }

    private static String centre() {
        for (j sprite : Play.find(j.class)) {
            // Only the centre background preview is drawn at scale 0.3; returns null if none is.
            if (sprite.getScale() == 0.3f) {
                return Play.frame(sprite);
            }
        }
        return null;
    }

    private static void back() {
        TalkingballActivity.instance.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Play.frames(0.05);
    }

    /** Where the selectors stand, as x,y. */
    private static String selectors() {
        StringBuilder at = new StringBuilder();
        for (j sprite : Play.find(j.class)) {
            if (Play.frame(sprite).equals("malletsSelect.png")) {
                // Positions are listed in find order, for example 240.0,85.0 then 160.0,395.0 for
                // two selectors.
                at.append(sprite.getPosition().a).append(',').append(sprite.getPosition().b).append(' ');
            }
        }
        return at.toString().trim();
    }

    private static int skins(String prefix) {
        return (int) MenuJobsTest.frames().stream().filter(frame -> frame.startsWith(prefix)).count();
    }

    @After
    public void forgetSavedSettings() {
        // Saved preferences outlive a test, and the next Play.start would load them, so they are
        // cleared after each one.
        Settings.prefsEditor.clear().commit();
    }

    @Test
    public void swipesTurnTheBackgroundRoundAndTheToggleSwitchesSound() {
        settings(6, 1, 1);
        assertEquals("gameBj6.png", centre());
        // A long left swipe on the background row turns 6 round to 1, and a short right swipe
        // turns 1 back to 6.
        swipe(300, 100, 285);
        assertEquals(1, Settings.backgroundIndex);
        assertEquals("gameBj1.png", centre());
        swipe(100, 150, 200);
        assertEquals(6, Settings.backgroundIndex);
        assertEquals("gameBj6.png", centre());
        // A swipe at y 400 is off the row and a tap is not a swipe, so neither changes the
        // background.
        swipe(300, 100, 400);
        Play.tap(160, 285);
        assertEquals(6, Settings.backgroundIndex);
        assertEquals("gameBj6.png", centre());

        // (220, 90) toggles sound: off pauses the engine, and on plays dj and loops the menu
        // track.
        Play.tap(220, 90);
        assertFalse(Settings.soundOn);
        assertTrue(engine.paused);
        engine.lastEffect = engine.sound = 0;
        Play.tap(220, 90);
        assertTrue(Settings.soundOn);
        assertEquals(R.raw.dj, engine.lastEffect);
        assertEquals(R.raw.menu, engine.sound);
        assertTrue(engine.looping && !engine.paused);
    }

    @Test
    public void malletsAreChosenOnEachGridInTheTablesSkins() {
        settings(4, 1, 1);
        // (200, 160) opens the mallet screen, tag 1; with background 4 its twelve skins use the d_
        // prefix.
        Play.tap(200, 160);
        assertEquals(1, Play.scene().getTag());
        assertEquals(1, Play.find(MalletSelectLayer.class).size());
        assertEquals(12, skins("d_"));
        // One tap on each grid: (240, 85) sets malletOneIndex to 6 and (160, 395) sets
        // malletTwoIndex to 5. Each grid's selector moves onto the tapped cell.
        Play.tap(240, 85);
        Play.tap(160, 395);
        assertEquals(6, Settings.malletOneIndex);
        assertEquals(5, Settings.malletTwoIndex);
        assertEquals("240.0,85.0 160.0,395.0", selectors());
        // (265, 240) goes back to settings; reopening with background 2 shows a_ skins, so the
        // skin set follows the current background.
        Play.tap(265, 240);
        assertEquals(0, Play.scene().getTag());
        Settings.backgroundIndex = 2;
        Play.tap(200, 160);
        assertEquals(12, skins("a_"));
    }

    @Test
    public void puckIsChosenInTheTablesSkins() {
        settings(4, 1, 1);
        // (110, 120) opens the puck screen, tag 2, with six c_ skins for background 4.
        Play.tap(110, 120);
        assertEquals(2, Play.scene().getTag());
        assertEquals(1, Play.find(PuckSelectLayer.class).size());
        assertEquals(6, skins("c_"));
        Play.tap(160, 205);
        assertEquals(5, Settings.puckIndex);
        assertEquals("160.0,205.0", selectors());
        // (235, 105) goes back to settings, tag 0.
        Play.tap(235, 105);
        assertEquals(0, Play.scene().getTag());
        Settings.backgroundIndex = 2;
        Play.tap(110, 120);
        assertEquals(6, skins("b_"));
    }

    @Test
    public void backKeyLeavesEachScreenByItsTag() {
        settings(1, 1, 1);
        Play.tap(200, 160);
        back();
        assertEquals(0, Play.scene().getTag());
        Play.tap(110, 120);
        back();
        assertEquals(0, Play.scene().getTag());
        Settings.backgroundIndex = 3;
        // Back from settings goes to the menu, tag 3, and saves the background index.
        back();
        assertEquals(3, Play.scene().getTag());
        assertEquals(3, Settings.prefs.getInt("backgroundIndex", 0));
        // Back on the difficulty screen also returns to the menu.
        Play.tap(110, 250);
        back();
        assertEquals(3, Play.scene().getTag());
    }

    @Test
    public void backKeyOnTheMenuAsksToExit() {
        TalkingballActivity activity = Play.start(TalkingballActivity.class).get();
        int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL,
                DialogInterface.BUTTON_POSITIVE};
        // Each button closes the exit dialog. Neutral then opens a RateDialog, positive finishes
        // the activity, and negative does neither.
        for (int button : buttons) {
            back();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Exit", shadowOf(dialog).getTitle().toString());
            assertEquals(R.drawable.info, shadowOf(dialog).getIconId());
            assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            Play.frames(0.05);
            assertFalse(dialog.isShowing());
            assertEquals(button == DialogInterface.BUTTON_NEUTRAL,
                    ShadowDialog.getLatestDialog() instanceof RateDialog);
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, activity.isFinishing());
        }
    }

    @Test
    public void savedChoicesAreWhatTheNextStartLoads() {
        settings(1, 1, 1);
        // A short left swipe takes background 1 to 2. Then sound goes off, a mallet is chosen on
        // both grids and a puck is chosen, leaving each screen with back.
        swipe(200, 150, 285);
        Play.tap(220, 90);
        Play.tap(200, 160);
        Play.tap(160, 165);
        Play.tap(80, 395);
        back();
        Play.tap(110, 120);
        Play.tap(240, 285);
        back();
        back();
        // The statics are overwritten before the restart, so the asserted values can only come
        // from the saved preferences.
        Settings.backgroundIndex = Settings.malletOneIndex = Settings.malletTwoIndex = Settings.puckIndex = 1;
        Settings.soundOn = true;
        Play.start(TalkingballActivity.class);
        assertEquals(2, Settings.backgroundIndex);
        assertEquals(2, Settings.malletOneIndex);
        assertEquals(6, Settings.malletTwoIndex);
        assertEquals(3, Settings.puckIndex);
        assertFalse(Settings.soundOn);
    }
}
