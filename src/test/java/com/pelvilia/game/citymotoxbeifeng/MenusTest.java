/*
 * Starts the motocross activity at mode and stage 1 and checks its menus and settings. The tests
 * cover the back-key quit dialog and what each answer does, scene changes with the banner's
 * placement for each state, and PrefsManager's typed storage with defaults. The back helper sends
 * a full key press through dispatchKeyEvent and returns the latest dialog Robolectric recorded.
 */
package com.pelvilia.game.citymotoxbeifeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.obdera.ball.Play;
import com.pelvilia.game.citymotoxbeifeng.manager.GameProgress;
import com.pelvilia.game.citymotoxbeifeng.manager.PrefsManager;
import com.pelvilia.game.citymotoxbeifeng.screen.GameScene;

import java.security.Permission;

import org.cocos2d.e.h;
import org.cocos2d.e.l;
import org.cocos2d.e.n;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCTexture2D;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenusTest {
    private static MXMayhemLiteActivity start() {
        // GameProgress mode and stage are static, so each start sets them again so that every test
        // begins at the same place.
        GameProgress.mode = GameProgress.stage = 1;
        return Play.start(MXMayhemLiteActivity.class).get();
    }

    /** The back key pressed and released through the activity, and the dialog it shows. */
    private static AlertDialog back(MXMayhemLiteActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backKeyAsksToQuitNoStaysAndYesPurgesFinishesAndExits() {
        MXMayhemLiteActivity activity = start();
        AlertDialog dialog = back(activity);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getWindow().isFloating()); // a dialog theme, not the screen's
        assertEquals("Confirm", shadowOf(dialog).getTitle());
        assertEquals("Are you sure you want to quit the game?", shadowOf(dialog).getMessage());
        Button yes = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button no = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("yes no", yes.getText() + " " + no.getText());
        assertEquals(Color.WHITE, yes.getCurrentTextColor());
        assertEquals(Color.WHITE, no.getCurrentTextColor());
        no.performClick();
        Play.frames(0.05);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // After No, the game keeps running: the bike's position string changes over 0.1 s.
        String bike = RideTest.bike(0).getPosition().toString();
        Play.frames(0.1);
        assertNotEquals(bike, RideTest.bike(0).getPosition().toString());

        // Fetched before quitting, so that the identity check at the end can show the lookup
        // returns a new object after the quit.
        CCTexture2D texture = n.a().a("life.png");
        // A one-element array lets the anonymous security manager record the status; -1 means no
        // exit was seen.
        int[] exit = {-1};
        // System.exit would end the test JVM: a security manager stops it and keeps its status
        System.setSecurityManager(new SecurityManager() {
            // An empty check allows every other permission, so only exit is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            Button quit = back(activity).getButton(AlertDialog.BUTTON_POSITIVE);
            // The exit may happen during the click or during the frames after it, so both run
            // inside the lambda that must throw.
            assertThrows(SecurityException.class, () -> {
                quit.performClick();
                Play.frames(0.05);
            });
        } finally {
            // Cleared in finally, so a failed assertion cannot leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        // Status 0 shows the quit asked for a normal exit; -1 would mean exit never ran.
        assertEquals(0, exit[0]);
        assertTrue(activity.isFinishing());
        // After the quit, the lookup of rider.png gives null and life.png yields an object other
        // than the one held before.
        assertNull(l.a().c("rider.png"));
        assertNotSame(texture, n.a().a("life.png"));
    }

    @Test
    public void changeSceneReplacesTheSceneAndPlacesOrHidesTheBanner() {
        MXMayhemLiteActivity activity = start();
        GameProgress.mode = 3;
        String banner = "BTT--T"; // bottom, top or hidden, for states 0..5
        // With mode 3, states run from 5 down to 0. State 2 gives a GameScene, and state 1 shows
        // island 3's background. The banner string places the ad layout per state: 5 uses the top
        // params, 3 and 4 hide it, 2 and 1 use the top params, and 0 uses the bottom params.
        for (int state = 5; state >= 0; state--) {
            CCScene old = Play.scene();
            GameProgress.getInstance().changeScene(state);
            // A short run of frames lets the scene replacement take effect before Play.scene is
            // read.
            Play.frames(0.05);
            CCScene scene = Play.scene();
            assertNotSame(old, scene);
            assertEquals(state == 2 ? GameScene.class : CCScene.class, scene.getClass());
            if (state == 1) {
                h island = scene.getChildren().get(0);
                assertEquals("playisland_3.jpg", Play.frame(island));
            }
            char place = banner.charAt(state);
            assertEquals(place == '-' ? View.GONE : View.VISIBLE, activity.adLayout.getVisibility());
            if (place != '-') {
                assertSame(place == 'B' ? activity.adParamsBottom : activity.adParamsTop,
                        activity.adLayout.getLayoutParams());
            }
        }
    }

    @Test
    public void prefsManagerStoresEachTypeAndGivesTheDefaultForAMissingKey() {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        Object[] values = {true, 7, 1.5f, 9L, "text"};
        for (Object value : values) {
            prefs.put("key" + value.getClass().getSimpleName(), value);
        }
        Object[] defaults = {false, 0, 0f, 0L, ""};
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], prefs.get("key" + values[i].getClass().getSimpleName(), defaults[i]));
            assertEquals(defaults[i], prefs.get("missing", defaults[i]));
        }
    }
}
