/*
 * Plays stage 1 of island 1 frame by frame and checks the ride. It covers the starting scene and
 * physics world, forward motion with the camera and timer, landing and lean torque, crashes that
 * restart the stage, winning and moving on, falling off the map, and pausing. The start and bike
 * helpers are shared with ControlsTest and MenusTest. Helpers reach into the scene by child index,
 * read the physics World from CCPhysicsLayer's private field by reflection, and move dynamic
 * bodies directly to set up jumps and falls.
 */
package com.pelvilia.game.citymotoxbeifeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.obdera.ball.Play;
import com.obdera.ball.R;
import com.pelvilia.game.citymotoxbeifeng.common.GameConfig;
import com.pelvilia.game.citymotoxbeifeng.manager.GameProgress;
import com.pelvilia.game.citymotoxbeifeng.manager.PrefsManager;
import com.pelvilia.game.citymotoxbeifeng.scene.GameLayer;
import com.pelvilia.game.citymotoxbeifeng.screen.GameScene;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2d.c.a.l;
import org.cocos2d.e.d;
import org.cocos2d.e.h;
import org.cocos2d.layers.CCPhysicsLayer;
import org.cocos2d.layers.CCScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RideTest {
    private final org.cocos2d.h.a engine = org.cocos2d.h.a.a();

    /** Starts the game with the control scheme saved, stage 1 of island 1. */
    static ActivityController<MXMayhemLiteActivity> start(int scheme) {
        GameProgress.mode = GameProgress.stage = 1;
        // init must come before put, so that the scheme is stored in the app's preferences before
        // the activity starts.
        PrefsManager.getInstance().init(RuntimeEnvironment.getApplication());
        PrefsManager.getInstance().put("motor_conftrol", scheme);
        return Play.start(MXMayhemLiteActivity.class);
    }

    private static GameLayer layer() {
        return Play.find(GameLayer.class).get(0);
    }

    /** The bike's body, rear tire and front tire. */
    static l bike(int part) {
        return Play.find(l.class).get(part);
    }

    private static h rider() {
        return layer().getChildren().get(3);
    }

    private static String time() {
        // The timer text is the first child of the scene's third layer, so any change to the layer
        // order breaks every timer check.
        return ((d) Play.scene().getChildren().get(2).getChildren().get(0)).getString();
    }

    private static World world() throws Exception {
        // world is private in CCPhysicsLayer, so reflection reads it from the game layer.
        Field world = CCPhysicsLayer.class.getDeclaredField("world");
        world.setAccessible(true);
        return (World) world.get(layer());
    }

    /** Moves the bike and rider up by that many metres, between frames. */
    private static void move(float metres) throws Exception {
        Array<Body> bodies = new Array<>();
        world().getBodies(bodies);
        for (Body b : bodies) {
            // Only dynamic bodies are moved, so the static ground stays put while the bike parts
            // and rider shift together.
            if (b.getType() == BodyType.DynamicBody) {
                b.setTransform(b.getPosition().x, b.getPosition().y + metres, b.getAngle());
            }
        }
    }

    @Test
    public void startShowsTheStageWithBikeRiderTimerAndSavedControls() throws Exception {
        // Zeroed first, so the later checks for 1 show that start sets the scale itself at this
        // mdpi 800x480 size.
        GameConfig.scaleX = GameConfig.scaleY = 0;
        start(2);
        List<h> layers = Play.scene().getChildren();
        assertEquals("gamebg_1.jpg", Play.frame(layers.get(0).getChildren().get(0)));
        assertEquals(5, world().getBodyCount()); // the ground, the bike's three parts, the rider
        assertEquals("bike_body.png bike_tire.png bike_tire.png rider.png", Play.frame(bike(0)) + " "
                + Play.frame(bike(1)) + " " + Play.frame(bike(2)) + " " + Play.frame(rider()));
        // The rider sits about 6 units to the right of the bike body, within 1.
        assertEquals(bike(0).getPosition().a + 6, rider().getPosition().a, 1);
        assertEquals(3, world().getJointCount()); // two shocks, the rider's weld
        // The timer starts at zero minutes and seconds, followed by two digits of hundredths.
        assertTrue(time().matches("00:00\\.\\d\\d"));
        assertEquals("life.png", Play.frame(layers.get(2).getChildren().get(1)));
        assertEquals("pause_1.png", Play.frame(layers.get(2).getChildren().get(3).getChildren().get(0).getChildren().get(0)));
        // hold-to-lean buttons on the right, the pedals on the left
        assertEquals("holdtoleanforeward.png", Play.frame(layers.get(3).getChildren().get(2)));
        assertEquals("holdforthrottle.png", Play.frame(layers.get(3).getChildren().get(6)));
        assertEquals(1, GameConfig.scaleX, 0);
        assertEquals(1, GameConfig.scaleY, 0);
    }

    @Test
    public void bikeRidesRightWithTheCameraOnTheRiderAndTheTimerCounting() {
        start(2);
        float x = bike(0).getPosition().a;
        Play.frames(1);
        float spin = bike(1).getRotation();
        Play.frames(0.02);
        assertNotEquals(spin, bike(1).getRotation(), 1);
        assertTrue(bike(0).getPosition().a > x + 500);
        // The camera keeps the rider at screen point (400, 240), the centre of the 800x480 design
        // size: layer offset plus rider position stays within 25 across and 5 up.
        assertEquals(400, layer().getPosition().a + rider().getPosition().a, 25);
        assertEquals(240, layer().getPosition().b + rider().getPosition().b, 5);
        // Passing the text as the message shows the actual timer when the one-second format check
        // fails.
        assertTrue(time(), time().matches("00:01\\.\\d\\d"));
    }

    @Test
    public void rearTireLandingTurnsOnLeanTorque() throws Exception {
        start(2);
        GameLayer layer = layer();
        Play.touch(MotionEvent.ACTION_DOWN, 780, 100); // lean back held from the start
        float rotation = bike(0).getRotation();
        // Within 0.07 s the bike has not landed yet, so the held lean does not stop the body's
        // rotation from growing.
        Play.frames(0.07);
        assertFalse(layer.isLanded());
        assertTrue(bike(0).getRotation() > rotation + 1); // the nose still drops
        Play.frames(0.3);
        assertTrue(layer.isLanded());
        // Lifting one metre puts the landed bike back in the air, where the lean's torque shows as
        // a rotation below -5 within 0.2 s.
        move(1);
        Play.frames(0.2);
        assertTrue(bike(0).getRotation() < -5); // in the air the lean lifts the nose
    }

    /** Lifts the bike that many metres and holds a lean until the rider's weld is released. */
    private static void flip(float metres, float leanY) throws Exception {
        Play.frames(0.4);
        move(metres);
        Play.touch(MotionEvent.ACTION_DOWN, 780, leanY);
        // Steps frames of 0.016 s, at most 100 of them, and stops as soon as the joint count drops
        // from 3; a count of 2 means the weld is gone while the two shocks remain.
        for (int frame = 0; frame < 100 && world().getJointCount() == 3; frame++) {
            Play.frames(0.016);
        }
        assertEquals(2, world().getJointCount());
    }

    @Test
    public void riderTouchingTheWorldBreaksOffDiesByItsTiltAndTheStageRestarts() throws Exception {
        start(2);
        CCScene stage = Play.scene();
        flip(2, 400); // leaning fore, the bike noses over
        // The breakaway plays zp6.
        assertEquals(R.raw.zp6, engine.lastEffect);
        Play.frames(0.1);
        assertTrue(Play.frame(rider()).startsWith("rider_die_back_"));
        // 0.1 plus 1.85 gives 1.95 s after the weld broke, when the same scene still shows; at
        // 2.05 s a new GameScene has replaced it.
        Play.frames(1.85);
        assertSame(stage, Play.scene());
        Play.frames(0.1);
        assertTrue(Play.scene() instanceof GameScene);
        assertNotSame(stage, Play.scene());
        // The restarted stage is reused for the opposite crash, and turning over backwards shows a
        // die_front frame.
        flip(4, 100); // leaning back, it turns over backwards
        Play.frames(0.1);
        assertTrue(Play.frame(rider()).startsWith("rider_die_front_"));
    }

    @Test
    public void passingTheMapsEndShowsTheWinOnceThenStartsTheNextStage() {
        start(2);
        // Stage 1 is recorded as passed once, so the later read shows the count rising to 2.
        PrefsManager.getInstance().put("motor_stagepassed_1", 1);
        CCScene stage = Play.scene();
        // By 3.5 s the bike has passed the map's end, yet the same scene stays; the wins count of
        // one shows the win image was added only once.
        Play.frames(3.5);
        assertSame(stage, Play.scene());
        assertEquals(1, wins());
        // After 0.8 s more, the stage 2 scene has replaced it.
        Play.frames(0.8);
        assertNotSame(stage, Play.scene());
        assertEquals(2, GameProgress.stage);
        assertEquals(2, PrefsManager.getInstance().get("motor_stagepassed_1", 1));
        // With stage set to 9, the next pass leads to island selection: a plain CCScene, with
        // currentState 5.
        GameProgress.stage = 9;
        Play.frames(4.5);
        assertEquals(CCScene.class, Play.scene().getClass()); // the island selection
        assertEquals(5, GameProgress.currentState);
    }

    private static int wins() {
        int wins = 0;
        // Counts the children of the scene's third layer whose frame is the win image.
        for (h node : Play.scene().getChildren().get(2).getChildren()) {
            wins += Play.frame(node).equals("menu_map_practive.png") ? 1 : 0;
        }
        return wins;
    }

    @Test
    public void fallingFarBelowTheMapRestartsTheStage() throws Exception {
        start(2);
        CCScene stage = Play.scene();
        Play.frames(0.5);
        // Dropping every dynamic body 8 metres puts the bike far below the map; within 0.1 s a new
        // GameScene starts for the same stage 1.
        move(-8);
        Play.frames(0.1);
        assertTrue(Play.scene() instanceof GameScene);
        assertNotSame(stage, Play.scene());
        assertEquals(1, GameProgress.stage);
    }

    @Test
    public void pauseButtonStopsTimerPhysicsAndCameraUntilPressedAgain() {
        start(2);
        Play.frames(0.3);
        // A tap at (60, 30) hits the pause button. The timer text, bike position and layer offset,
        // joined into one string, must not change over 0.5 s, and a second tap resumes all three.
        Play.tap(60, 30);
        String shown = time() + bike(0).getPosition() + layer().getPosition();
        Play.frames(0.5);
        assertEquals(shown, time() + bike(0).getPosition() + layer().getPosition());
        Play.tap(60, 30);
        Play.frames(0.1);
        assertNotEquals(shown, time() + bike(0).getPosition() + layer().getPosition());
    }

    @Test
    public void activityPauseStopsSoundAndFramesUntilResume() {
        ActivityController<MXMayhemLiteActivity> activity = start(2);
        // Set to false first, so a later true shows that activity.pause paused the sound.
        engine.paused = false;
        activity.pause();
        String shown = time() + bike(0).getPosition();
        Play.frames(0.5);
        assertTrue(engine.paused);
        assertEquals(shown, time() + bike(0).getPosition());
        activity.resume();
        Play.frames(0.1);
        assertNotEquals(shown, time() + bike(0).getPosition());
    }
}
