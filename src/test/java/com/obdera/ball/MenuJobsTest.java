/*
 * Checks each menu button and what it leads to. It taps design points through Play, then reads the
 * running scene's tag, its layers, the static Settings, the engine's fields, dialogs, and the
 * intents that Robolectric's shadows record instead of launching. Sharing goes through a chooser
 * intent, and rating and more games through market intents. checkActivities(true) is turned on
 * where a test needs a start to fail, as when no app can handle it.
 */
package com.obdera.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obdera.ball.scene.MoreAppsLayer;
import com.obdera.ball.scene.OptionsLayer;
import com.obdera.ball.scene.RocketBallLayer;
import com.obdera.ball.settings.RateDialog;
import com.obdera.ball.settings.Settings;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.e.j;
import org.cocos2d.menus.CCMenuItemSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu's jobs, and the difficulty and more-games screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * Tests reset lastEffect first, so the value read comes from the tap under test.
     */
    private final org.cocos2d.h.a engine = org.cocos2d.h.a.a();

    private static TalkingballActivity start() {
        return Play.start(TalkingballActivity.class).get();
    }

    /** The frames the running scene's sprites show. */
    static List<String> frames() {
        List<String> out = new ArrayList<>();
        for (j sprite : Play.find(j.class)) {
            out.add(Play.frame(sprite));
        }
        return out;
    }

    private static Intent shared(Intent chooser) {
        // Intent.createChooser wraps the send intent, which is kept in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void onePlayerOpensTheDifficultyWithMusicPausedAndAClick() {
        start();
        Settings.soundOn = true;
        // Set false first, so the assertion shows that the one-player tap turned the AI on.
        RocketBallLayer.aiMode = false;
        engine.lastEffect = 0;
        Play.tap(110, 250);
        // Tag 5 is the difficulty screen: its music is paused and the dj click plays.
        assertEquals(5, Play.scene().getTag());
        assertTrue(RocketBallLayer.aiMode);
        assertTrue(engine.paused);
        assertEquals(R.raw.dj, engine.lastEffect);
    }

    @Test
    public void twoPlayersStartAClassicMatchAndHideTheBanner() {
        TalkingballActivity activity = start();
        // Set to timed first, so the test shows the two-player button forcing classic mode.
        Settings.classicMode = false;
        Play.tap(225, 205);
        assertEquals(4, Play.scene().getTag());
        assertFalse(RocketBallLayer.aiMode);
        assertTrue(Settings.classicMode);
        assertEquals(View.GONE, activity.adContainer.getVisibility());
    }

    @Test
    public void settingsAndMoreGamesOpenTheirScreens() {
        start();
        // Settings opens tag 0 with one OptionsLayer; more games opens a MoreAppsLayer under tag
        // 5, the same tag as the difficulty screen.
        Play.tap(125, 170);
        assertEquals(0, Play.scene().getTag());
        assertEquals(1, Play.find(OptionsLayer.class).size());
        start();
        Play.tap(180, 110);
        assertEquals(5, Play.scene().getTag());
        assertEquals(1, Play.find(MoreAppsLayer.class).size());
    }

    private static Dialog rateDialog() {
        // (90, 100) is the menu's rate button; ShadowDialog's latest dialog is the one that tap
        // showed.
        Play.tap(90, 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateDialogRatesSharesAndCloses() {
        TalkingballActivity activity = start();
        int[] buttons = {R.id.rateBtn, R.id.shareBtn, R.id.closeBtn};
        Intent[] started = new Intent[3];
        // A fresh dialog is opened for each of rate, share and close, and every button must
        // dismiss it.
        for (int i = 0; i < 3; i++) {
            Dialog dialog = rateDialog();
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            // Null when the button started nothing, as with close.
            started[i] = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("market://details?id=com.obdera.ball", started[0].getDataString());
        String text = shared(started[1]).getStringExtra(Intent.EXTRA_TEXT);
        // The share text is checked only at both ends.
        assertTrue(text.startsWith("The app of Air Hockey ") && text.endsWith("details?id=com.obdera.ball "));
        assertNull(started[2]);
        // From here startActivity fails when no activity resolves the intent, and rating must
        // still dismiss the dialog.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dialog dialog = rateDialog();
        dialog.findViewById(R.id.rateBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareCornerOffersTheAppNameAndAboutText() {
        TalkingballActivity activity = start();
        // The top-right share corner sends Settings.aboutText with the app name as subject.
        Play.tap(305, 465);
        Intent sent = shared(shadowOf(activity).getNextStartedActivity());
        assertEquals("Air Hockey", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Settings.aboutText, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void difficultySwitchesModeAndStartsMatchesAtItsSpeed() {
        start();
        Settings.classicMode = true;
        Play.tap(110, 250);
        // (110, 280) picks classic and (210, 280) picks timed. The chosen mode's frame carries a 1
        // suffix, and tapping the chosen mode again keeps it.
        Play.tap(110, 280);
        assertTrue(Settings.classicMode);
        assertTrue(frames().contains("defficultyClassic1.PNG") && frames().contains("defficultyTimed.PNG"));
        Play.tap(210, 280);
        assertFalse(Settings.classicMode);
        assertTrue(frames().contains("defficultyClassic.PNG") && frames().contains("defficultyTimed1.PNG"));
        Play.tap(210, 280);
        assertFalse(Settings.classicMode);
        Play.tap(110, 280);
        assertTrue(Settings.classicMode);
        // Each difficulty button's point and the AI interval it sets: 0.6, 0.5 and 0.4 s.
        float[][] buttons = {{170, 200, 0.6f}, {100, 140, 0.5f}, {210, 120, 0.4f}};
        for (float[] button : buttons) {
            // A fresh start for each button, since picking one leaves the difficulty screen for a
            // match with the banner hidden.
            TalkingballActivity activity = start();
            Play.tap(110, 250);
            Play.tap(button[0], button[1]);
            assertEquals(button[2], Settings.aiInterval, 0);
            assertEquals(4, Play.scene().getTag());
            assertEquals(View.GONE, activity.adContainer.getVisibility());
        }
    }

    @Test
    public void moreGamesOpensEachAppInTheMarketOrSaysThereIsNone() {
        TalkingballActivity activity = start();
        Play.tap(180, 110);
        String[] apps = {"com.obdera.talkingonetouchdrawing", "com.teddy.bear.adam",
                "com.obdera.game.memory", "com.obdera.talkingsudoku"};
        // Button points are in the same order as the packages they open.
        float[][] buttons = {{64, 366}, {162, 366}, {260, 366}, {64, 288}};
        for (int i = 0; i < 4; i++) {
            Play.tap(buttons[i][0], buttons[i][1]);
            assertEquals("market://details?id=" + apps[i],
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // With resolution checks on, the market start fails and a toast says so instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Play.tap(162, 366);
        assertEquals("You do not have install the app market", ShadowToast.getTextOfLatestToast());
        // The corner back button returns to the menu, tag 3.
        Play.tap(293, 444);
        assertEquals(3, Play.scene().getTag());
    }

    @Test
    public void bannerBroadcastShowsOrHidesTheAds() {
        TalkingballActivity activity = start();
        String[] shows = {"0", "1", "yes"};
        // Only the extra value 1 shows the banner; 0 and any other text hide it.
        int[] seen = {View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 3; i++) {
            activity.sendBroadcast(new Intent("com.timel.game.huskytalking.ads").putExtra("isShow", shows[i]));
            // The broadcast is delivered on the main looper, so frames must run before the
            // visibility is read.
            Play.frames(0.05);
            assertEquals(seen[i], activity.adContainer.getVisibility());
        }
    }

    @Test
    public void pauseStopsSoundsAndFramesAndResumeRestartsThemOutsideTag5() {
        ActivityController<TalkingballActivity> controller = Play.start(TalkingballActivity.class);
        Settings.soundOn = true;
        // This button's scale stands still while paused and changes after resume, showing that the
        // frames stop and restart.
        CCMenuItemSprite button = Play.find(CCMenuItemSprite.class).get(0);
        controller.pause();
        assertTrue(engine.paused);
        float scale = button.getScaleX();
        Play.frames(0.5);
        assertEquals(scale, button.getScaleX(), 0);
        controller.resume();
        assertFalse(engine.paused);
        Play.frames(0.5);
        assertNotEquals(scale, button.getScaleX(), 0);
        // After entering the difficulty screen, tag 5, a pause and resume leaves the engine
        // paused.
        Play.tap(110, 250);
        controller.pause().resume();
        assertTrue(engine.paused);
    }
}
