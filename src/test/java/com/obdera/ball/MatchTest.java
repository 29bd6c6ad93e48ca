/*
 * Drives whole air-hockey matches through the real menu with Play. Each test starts the activity
 * and taps its way into a one- or two-player match. It then places the puck directly, touches the
 * game view and runs frames before reading node positions, labels, sprite visibility and the SOUND
 * object's fields. Private fields of RocketBallLayer are read and written by reflection to jump to
 * late states, such as a score of 6 or one second left. Settings are static and outlive a test, so
 * start() resets the ones these tests rely on before any menu tap.
 */
package com.obdera.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.obdera.ball.scene.PauseLayer;
import com.obdera.ball.scene.RocketBallLayer;
import com.obdera.ball.settings.Settings;
import com.obdera.ball.settings.TouchSlot;

import java.util.List;

import org.cocos2d.c.a.l;
import org.cocos2d.e.h;
import org.cocos2d.e.j;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Air-hockey matches played from the menu: start, AI, drags, hits, goals, results, pause. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    private static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE,
            UP = MotionEvent.ACTION_UP;
    /**
     * Read after steps: lastEffect is compared with R.raw ids and paused is checked around
     * pausing.
     */
    private static final org.cocos2d.h.a SOUND = org.cocos2d.h.a.a();
    /**
     * Kept so the back-key test can drive the activity's pause and resume; each start() replaces
     * it.
     */
    private static ActivityController<TalkingballActivity> app;

    @Test
    public void aMatchStartsWithTheChosenArtAndFreshScores() {
        // The Runnable runs after the activity starts but before the menu taps, so the match is
        // built from these indices.
        onePlayer(true, 170, 200, () -> {
            Settings.backgroundIndex = 2;
            Settings.malletTwoIndex = 3;
            Settings.malletOneIndex = 5;
            Settings.puckIndex = 4;
        });
        // Tag 4 is the scene that both the one-player and two-player routes end on.
        assertEquals(4, Play.scene().getTag());
        l[] parts = parts();
        // With background 2, paddles use a_ frames and the puck a b_ frame plus the chosen index;
        // the top paddle takes malletTwoIndex and the bottom one malletOneIndex.
        assertEquals("a_3.png", Play.frame(parts[0]));
        assertEquals("a_5.png", Play.frame(parts[1]));
        assertEquals("b_4.png", Play.frame(parts[2]));
        assertTrue(sprite("gameBj2.png", 240).getVisible());
        assertEquals("00 00", scores());
        // Timed mode starts its countdown at 60.
        assertEquals("60", label(2));
    }

    @Test
    public void theAiChasesThePuckInItsHalfAtTheDifficultysIntervalAndRestsOtherwise() {
        onePlayer(false, 210, 120, () -> { }); // hard: every 0.4 s
        h top = parts()[0];
        // 0.3 s is under the 0.4 s interval, so the AI has not moved the top paddle from its start
        // yet.
        Play.frames(0.3);
        assertAt(top, 160, 373.4f);
        Play.frames(0.2);
        assertTrue(top.getPosition().b < 372); // toward the puck at (160, 320)
        // With the puck in the bottom half, the top paddle stops chasing and settles at a resting
        // height of 437.4.
        puck(60, 150, 0, 0);
        Play.frames(1.5);
        assertAt(top, 160, 437.4f);
    }

    @Test
    public void aTouchInTheLowerHalfDragsTheBottomPaddleWithinItsHalf() {
        onePlayer(false);
        l bottom = parts()[1];
        // A finger in the lower half grabs the bottom paddle by making its body dynamic; lifting
        // the finger makes it static again.
        Play.touch(DOWN, 100, 150);
        assertEquals(BodyType.DynamicBody, bottom.c().getType());
        Play.touch(MOVE, 200, 200);
        Play.frames(1);
        assertAt(bottom, 200, 200);
        // The drag goes far past the centre line and the right edge, yet the paddle stays in its
        // half and stops at x 274 against the wall.
        Play.touch(MOVE, 319, 400);
        Play.frames(1);
        assertEquals(219.6, bottom.getPosition().b, 1); // half a puck below the centre line
        assertEquals(274, bottom.getPosition().a, 2); // against the right wall
        Play.touch(UP, 319, 400);
        assertEquals(BodyType.StaticBody, bottom.c().getType());
    }

    @Test
    public void twoPlayersEachDragTheirOwnPaddleAndKeepItWhenTheOtherFingerLifts() {
        twoPlayers();
        l top = parts()[0], bottom = parts()[1];
        // Finger id 0 goes down on the lower half, then id 1 on the upper half; POINTER_2_DOWN
        // carries both fingers in one event.
        Play.fingers(DOWN, 0, 100, 150);
        Play.fingers(MotionEvent.ACTION_POINTER_2_DOWN, 0, 100, 150, 200, 350);
        // The upper finger moves into the lower half, and each paddle still follows only its own
        // finger.
        Play.fingers(MOVE, 0, 100, 150, 200, 100);
        Play.frames(1);
        assertAt(top, 200, 260.4f); // held half a puck above the centre line
        assertAt(bottom, 100, 150);
        // ACTION_POINTER_UP with no index bits lifts pointer index 0, the lower finger, so only
        // the bottom paddle is released.
        Play.fingers(MotionEvent.ACTION_POINTER_UP, 0, 100, 150, 200, 100);
        assertEquals(BodyType.StaticBody, bottom.c().getType());
        assertEquals(BodyType.DynamicBody, top.c().getType());
        Play.fingers(MOVE, 1, 130, 350); // the upper finger is now the only one, index 0 and id 1
        Play.frames(1);
        assertAt(top, 130, 350);
        Play.touch(UP, 130, 350);
        assertEquals(BodyType.StaticBody, top.c().getType());

        // Same gesture with the upper finger as id 0: lifting index 0 now frees the top paddle,
        // and the remaining id 1 still drives the bottom one.
        twoPlayers(); // the upper finger first
        top = parts()[0];
        bottom = parts()[1];
        Play.fingers(DOWN, 0, 200, 350);
        Play.fingers(MotionEvent.ACTION_POINTER_2_DOWN, 0, 200, 350, 100, 150);
        Play.fingers(MotionEvent.ACTION_POINTER_UP, 0, 200, 350, 100, 150);
        assertEquals(BodyType.StaticBody, top.c().getType());
        Play.fingers(MOVE, 1, 150, 180);
        Play.frames(1);
        assertAt(bottom, 150, 180);
    }

    @Test
    public void aPaddleStrikingThePuckFiresParticlesAndTheHitSound() {
        twoPlayers();
        org.cocos2d.f.g particles = Play.find(org.cocos2d.f.g.class).get(0);
        // In two-player mode a touch in the upper half takes the top paddle, which is then dragged
        // down through the puck's start point.
        Play.touch(DOWN, 160, 420); // the top paddle, driven down through the puck at (160, 320)
        Play.touch(MOVE, 160, 250);
        Play.frames(0.2);
        assertTrue(particles.b());
        assertAt(particles, 160, 340); // where they met
        assertEquals(R.raw.pz1, SOUND.lastEffect);
        Play.touch(UP, 160, 250);
        // The hit must leave the puck moving faster than 5 metres a second.
        assertTrue(parts()[2].c().getLinearVelocity().len() > 5);
    }

    @Test
    public void hitsWhileTheParticlesAreActiveFireNothingNew() {
        twoPlayers();
        org.cocos2d.f.g particles = Play.find(org.cocos2d.f.g.class).get(0);
        // Two identical hits 0.1 s apart: only the first plays pz1, because the second comes while
        // particles.b() still holds.
        for (boolean fires : new boolean[] {true, false}) {
            SOUND.lastEffect = 0;
            puck(160, 160, 0, -5); // onto the bottom paddle at (160, 106.6)
            Play.frames(0.1);
            assertTrue(particles.b());
            assertEquals(fires ? R.raw.pz1 : 0, SOUND.lastEffect);
        }
        // 0.5 s after the first hit, b() is false again.
        Play.frames(0.3);
        assertFalse(particles.b());
    }

    @Test
    public void eachWallKicksThePuckAwayAndBlinksItsContactSprite() {
        twoPlayers();
        // The rows are the left and right side walls, each in its upper and lower half, then the
        // end walls on either side of each mouth.
        float[][] walls = { // puck x, y, velocity x, y; the wall's contact sprite and its y
                {40, 355, -3, 0, 5, 355}, {40, 125, -3, 0, 6, 125},
                {280, 355, 3, 0, 8, 355}, {280, 125, 3, 0, 7, 125},
                {68, 440, 0, 3, 4, 462}, {252, 440, 0, 3, 3, 462},
                {68, 40, 0, -3, 2, 18}, {252, 40, 0, -3, 1, 18}};
        for (float[] w : walls) {
            puck(w[0], w[1], w[2], w[3]);
            // shows() runs frames in 0.02 s steps, so the blink has at most 0.3 s to appear.
            assertTrue(shows(sprite("contact" + (int) w[4] + ".png", w[5]), 0.3));
            com.badlogic.gdx.math.Vector2 v = parts()[2].c().getLinearVelocity();
            // The dot product with the incoming velocity turns negative once the puck moves away.
            // A plain bounce at speed 3 gives -9, so staying below -18 needs a rebound faster than
            // 6 along that axis.
            assertTrue(v.x * w[2] + v.y * w[3] < -3 * 6); // away, faster than a plain bounce
        }
    }

    @Test
    public void aGoalScoresBlinksAndRespawnsThePuckOnTheConcedingSide() {
        twoPlayers();
        l[] parts = parts();
        // A touch down with no lift keeps the bottom paddle dragged aside to x 80, out of the
        // puck's path to the bottom mouth.
        Play.touch(DOWN, 80, 150); // the bottom player holds the paddle aside
        Play.frames(0.2);
        puck(160, 25, 0, -10); // out through the bottom mouth
        Play.frames(0.2);
        // A goal in the bottom mouth adds to the first number, the top score.
        assertEquals("01 00", scores());
        assertEquals(R.raw.jq, SOUND.lastEffect);
        assertTrue(sprite("gameGoal.png", 320).getVisible());
        // The counter sprite's frame name comes from the background index.
        String counter = Settings.backgroundIndex + "_a.png";
        assertTrue(shows(sprite(counter, 55), 0.5));
        // After the blink the puck returns on the conceding bottom side at (160, 160), and both
        // paddles go back to their start heights, even the one still held.
        Play.frames(1.2);
        assertFalse(sprite("gameGoal.png", 320).getVisible());
        assertAt(parts[2], 160, 160);
        assertAt(parts[0], 160, 373.4f);
        assertAt(parts[1], 160, 106.6f);
        Play.touch(UP, 80, 150);
        // With the finger lifted, the same check runs at the top mouth, and the puck then comes
        // back at (160, 320).
        puck(160, 455, 0, 10); // out through the top mouth
        Play.frames(0.2);
        assertEquals("01 01", scores());
        assertTrue(sprite("gameGoal.png", 160).getVisible());
        assertTrue(shows(sprite(counter, 425), 0.5));
        Play.frames(1.2);
        assertAt(parts[2], 160, 320);
    }

    @Test
    public void classicModeEndsAtSevenWithTheResultAndTheNextTouchStartsANewMatch() {
        onePlayer(false);
        set("leftScore", 6);
        // leftScore was set to 6 by reflection, so one goal in the bottom mouth brings the top
        // side to 7 and ends classic mode; in one-player mode the bottom side loses.
        puck(160, 25, 0, -10);
        Play.frames(0.2);
        assertEquals("07 00", scores());
        assertTrue(sprite("youlose.png", 130).getVisible());
        assertTrue(sprite("ttcontinue.png", 350).getVisible());
        assertFalse(sprite("youwin.png", 0).getVisible());
        // Copied, so it can be compared with the target after further frames.
        Vector2 aim = new Vector2(((TouchSlot) get("leftJoint")).mouseJoint.getTarget());
        Play.frames(4); // the blink's respawn starts neither the AI nor goal detection again
        assertEquals("07 00", scores());
        assertEquals(aim, ((TouchSlot) get("leftJoint")).mouseJoint.getTarget());
        RocketBallLayer ended = layer();
        // A tap on the result builds a new RocketBallLayer with the scores back at zero.
        Play.tap(160, 150);
        assertNotSame(ended, layer());
        assertEquals("00 00", scores());

        twoPlayers();
        set("rightScore", 6);
        // In two-player mode the bottom side wins here, and both the win sprite at 130 and the
        // loss sprite at 350 are shown.
        puck(160, 455, 0, 10);
        Play.frames(0.2);
        assertEquals("00 07", scores());
        j win = sprite("youwin.png", 130), lose = sprite("youlose.png", 350);
        assertTrue(win.getVisible() && lose.getVisible());
        assertEquals(0, win.getRotation(), 0);
        assertEquals(180, lose.getRotation(), 0); // facing the top player
        assertTrue(sprite("ttcontinue.png", 240).getVisible());
    }

    @Test
    public void timedModeCountsDownWarnsAtFiveAndEndsPausedOnTheScore() {
        onePlayer(true);
        Play.frames(1);
        assertEquals("59", label(2));
        set("timeLeft", 6);
        Play.frames(1);
        assertEquals("05", label(2));
        // At five seconds left the timer label's colour becomes org.cocos2d.j.j.e and timeclick
        // plays.
        assertEquals(org.cocos2d.j.j.e, Play.find(CCBitmapFontAtlas.class).get(2).getColor());
        assertEquals(R.raw.timeclick, SOUND.lastEffect);
        set("timeLeft", 1);
        set("rightScore", 2);
        // With one second left and the bottom side ahead 2 to 0, time runs out: the label reads
        // 00, youwin shows and sb plays.
        Play.frames(1);
        assertEquals("00", label(2));
        assertTrue(sprite("youwin.png", 130).getVisible());
        assertEquals(R.raw.sb, SOUND.lastEffect);
        // The puck is given a velocity after the match has ended, to show that it no longer moves.
        puck(160, 300, 0, -3);
        Play.frames(0.5);
        assertEquals(300, parts()[2].c().getPosition().y * 32, 0.1); // the director is paused
        // A tap starts a new timed match at 60, which counts down again.
        Play.tap(160, 150);
        assertEquals("60", label(2));
        Play.frames(1);
        assertEquals("59", label(2));
    }

    @Test
    public void timedModeEndsInADrawOnEqualScoresAndALossBehind() {
        // Each run ends with one second left: equal scores at 0 to 0 give draw.png, and the top
        // side one goal ahead gives youlose.png.
        for (String result : new String[] {"draw.png", "youlose.png"}) {
            onePlayer(true);
            set("timeLeft", 1);
            set("leftScore", result.equals("draw.png") ? 0 : 1);
            Play.frames(1);
            assertTrue(sprite(result, 130).getVisible());
            assertTrue(sprite("ttcontinue.png", 350).getVisible());
        }
        // Only the last run, the loss, is checked for sl.
        assertEquals(R.raw.sl, SOUND.lastEffect);
    }

    @Test
    public void thePauseButtonPausesAndItsLayerResumesRestartsOrQuits() {
        onePlayer(true);
        // The banner is hidden during a match and shown again after quitting to the menu.
        assertEquals(View.GONE, TalkingballActivity.instance.adContainer.getVisibility());
        // (290, 240) is the pause button; paused() checks both that the pause layer is shown and
        // that the puck stood still.
        Play.tap(290, 240);
        assertTrue(paused());
        Play.tap(160, 300); // resume
        assertFalse(paused());
        Play.frames(1);
        assertEquals("59", label(2));

        RocketBallLayer before = layer();
        Play.tap(290, 240);
        // Restart replaces the layer, removes the pause layer and keeps timed mode.
        Play.tap(110, 160); // restart
        assertNotSame(before, layer());
        assertTrue(Play.find(PauseLayer.class).isEmpty());
        assertEquals("60", label(2)); // still timed
        Play.frames(1);
        // The new layer's AI is running, so the top paddle has left its start height of 373.4.
        assertTrue(parts()[0].getPosition().b < 372); // the AI plays

        Play.tap(290, 240);
        // Quit returns to tag 3, the menu, with SOUND.paused false.
        Play.tap(220, 120); // quit
        assertEquals(3, Play.scene().getTag());
        assertFalse(SOUND.paused);
        assertEquals(View.VISIBLE, TalkingballActivity.instance.adContainer.getVisibility());
    }

    @Test
    public void theBackKeyTogglesThePauseLayerAndAResumedMatchComesBackPaused() {
        onePlayer(false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        TalkingballActivity.instance.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(paused());
        TalkingballActivity.instance.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(paused());
        // Pausing and resuming the activity mid-match brings it back with the pause layer shown
        // and SOUND paused.
        app.pause().resume();
        assertTrue(paused());
        assertTrue(SOUND.paused);
        app.pause().resume(); // already paused: no second layer, so one back key resumes play
        TalkingballActivity.instance.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(paused());
    }

    /** Whether the pause layer shows and the match stands still. */
    private static boolean paused() {
        // Only direct children of the scene are checked.
        boolean shown = Play.scene().getChildren().stream().anyMatch(n -> n instanceof PauseLayer);
        // This moves the puck itself, so each call disturbs the match. At 3 metres a second for
        // 0.2 s the puck would travel 0.6 m, about 19 design points, unless play is stopped.
        puck(100, 300, 0, -3);
        Play.frames(0.2);
        boolean still = Math.abs(parts()[2].c().getPosition().y * 32 - 300) < 0.01;
        // The layer and the frozen puck must agree, so a layer over a running match, or a frozen
        // match without the layer, fails.
        assertEquals(shown, still);
        return shown;
    }

    private static void onePlayer(boolean timed, float x, float y, Runnable settings) {
        start();
        // Runs after start() so the settings it changes are not reset again.
        settings.run();
        // (110, 250) opens the difficulty screen, (210, 280) switches it to timed, and the last
        // tap picks a difficulty and starts the match.
        Play.tap(110, 250);
        if (timed) {
            Play.tap(210, 280);
        }
        Play.tap(x, y);
    }

    private static void onePlayer(boolean timed) {
        onePlayer(timed, 170, 200, () -> { });
    }

    private static void twoPlayers() {
        start();
        // The two-player menu button starts a classic match directly.
        Play.tap(225, 205);
    }

    private static void start() {
        app = Play.start(TalkingballActivity.class);
        // These statics carry over between tests; for example, a timed match leaves classicMode
        // false. They are therefore reset for each match.
        Settings.classicMode = true;
        Settings.soundOn = true;
        Settings.paused = false;
    }

    /** Top paddle, bottom paddle, puck. */
    private static l[] parts() {
        List<l> found = Play.find(l.class);
        // Hidden l nodes are dropped, so only the three visible parts remain, in scene order.
        found.removeIf(part -> !part.getVisible());
        return found.toArray(new l[0]);
    }

    private static RocketBallLayer layer() {
        return Play.find(RocketBallLayer.class).get(0);
    }

    /** The sprite of that frame at that height. */
    private static j sprite(String frame, float y) {
        for (j s : Play.find(j.class)) {
            // y must match exactly, so callers pass the exact heights the game sets.
            if (Play.frame(s).equals(frame) && s.getPosition().b == y) {
                return s;
            }
        }
        // Fails with the frame name when no sprite matches.
        throw new AssertionError(frame);
    }

    /** The top and bottom scores as shown. */
    private static String scores() {
        return label(0) + " " + label(1);
    }

    /** Label 0 is the top score, 1 the bottom score, 2 the timer. */
    private static String label(int i) {
        return Play.find(CCBitmapFontAtlas.class).get(i).getString();
    }

    private static void assertAt(h node, float x, float y) {
        // Allows 2 design points either way on each axis.
        assertEquals(x, node.getPosition().a, 2);
        assertEquals(y, node.getPosition().b, 2);
    }

    /** Puts the puck at a design point with a velocity in metres a second. */
    private static void puck(float x, float y, float vx, float vy) {
        // Body coordinates are design points divided by 32, so y 300 becomes 9.375.
        parts()[2].c().setTransform(x / 32, y / 32, 0);
        parts()[2].c().setLinearVelocity(vx, vy);
    }

    private static void set(String field, int value) {
        try {
            java.lang.reflect.Field f = RocketBallLayer.class.getDeclaredField(field);
            f.setAccessible(true);
            f.setInt(layer(), value);
        } catch (ReflectiveOperationException ex) {
            // A missing field fails the test instead of being skipped.
            throw new AssertionError(ex);
        }
    }

    private static Object get(String field) {
        try {
            java.lang.reflect.Field f = RocketBallLayer.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(layer());
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Runs frames until the node shows, for at most that long. */
    private static boolean shows(h node, double seconds) {
        // With 0.02 s steps, a limit of 0.5 s allows at most 25 checks.
        for (double t = 0; t < seconds; t += 0.02) {
            Play.frames(0.02);
            if (node.getVisible()) {
                return true;
            }
        }
        return false;
    }
}
