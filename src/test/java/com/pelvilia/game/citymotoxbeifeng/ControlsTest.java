/*
 * Drives the motocross game's controls through simulated single and multi-finger touches and
 * accelerometer readings, then checks each ControlAction's pressed state in GameConfig.handler,
 * the rider's sprite frame, GameLayer's static lean state and the analog strip's lit bars. Every
 * test starts through RideTest.start with a saved control scheme: 0 is used for tilt, 1 for the
 * analog strip and 2 for the hold buttons. The rider and blocks helpers read the scene by child
 * position, so they depend on the layers keeping their child order.
 */
package com.pelvilia.game.citymotoxbeifeng;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_2_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.obdera.ball.Play;
import com.obdera.ball.R;
import com.pelvilia.game.citymotoxbeifeng.common.GameConfig;
import com.pelvilia.game.citymotoxbeifeng.control.ControlAction;
import com.pelvilia.game.citymotoxbeifeng.entity.Rider;
import com.pelvilia.game.citymotoxbeifeng.scene.ControlLayer;
import com.pelvilia.game.citymotoxbeifeng.scene.GameLayer;

import java.lang.reflect.Field;

import org.cocos2d.e.h;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ControlsTest {
    /**
     * Fetched through the static a() accessor; the pedal test reads and resets its lastEffect to
     * detect each new effect.
     */
    private final org.cocos2d.h.a engine = org.cocos2d.h.a.a();

    /** Starts the game with the control scheme saved; with landing the bike rides. */
    private static void start(int scheme, boolean land) {
        RideTest.start(scheme);
        // The landing assertions rely on 0.3 seconds of frames; with no landing, no frames pass
        // and the bike is still in the air.
        Play.frames(land ? 0.3 : 0);
    }

    /** The rider's frame after a frame. */
    private static String rider() {
        // One 0.02 s frame lets the layer apply the latest input to the sprite before its frame
        // name is read; child 3 of the game layer is the rider.
        Play.frames(0.02);
        return Play.frame(Play.find(GameLayer.class).get(0).getChildren().get(3));
    }

    private static boolean pressed(ControlAction action) {
        return GameConfig.handler.isPressed(action);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-hdpi") // touches scaled to the design size
    public void holdButtonsLeanBackAndForeAndReleaseResets() {
        start(2, true);
        Play.touch(ACTION_DOWN, 780, 100); // lower half
        assertTrue(pressed(ControlAction.TiltBack));
        // Holding the button sets the full degree of 10 at once, and the sprite shows it as
        // rider_back_10.
        assertEquals(10, GameConfig.handler.getDegree(ControlAction.TiltBack));
        assertEquals("rider_back_10.png", rider());
        Play.touch(ACTION_UP, 780, 100);
        // Release clears the pressed flag at once, yet one frame later the sprite shows back_1
        // rather than the upright rider.png.
        assertFalse(pressed(ControlAction.TiltBack));
        assertEquals("rider_back_1.png", rider()); // the lean played back
        Play.touch(ACTION_DOWN, 780, 400); // upper half
        assertTrue(pressed(ControlAction.TiltFore));
        assertEquals("rider_front_10.png", rider());
        Play.touch(ACTION_UP, 780, 400);
        Play.touch(ACTION_DOWN, 750, 100); // just left of the drawn button
        assertFalse(pressed(ControlAction.TiltBack));
    }

    /**
     * The loop runs both finger orders, so each order must release only the control held by the
     * lifted finger.
     */
    @Test
    public void twoThumbsEachReleaseOnlyTheirOwnControl() {
        start(2, true);
        float[][] orders = {{38, 310, 765, 140}, {765, 140, 38, 310}}; // pedal first, lean first
        for (int k = 0; k < orders.length; k++) {
            float[] xy = orders[k];
            Play.fingers(ACTION_DOWN, 0, xy[0], xy[1]);
            Play.fingers(ACTION_POINTER_2_DOWN, 0, xy);
            assertTrue(pressed(ControlAction.SpeedUp) && pressed(ControlAction.TiltBack));
            // Lifting pointer 0 must release only its own control: SpeedUp stays pressed just when
            // k is 1, and TiltBack just when k is 0.
            Play.fingers(ACTION_POINTER_UP, 0, xy); // the first finger lifts
            assertEquals(k == 1, pressed(ControlAction.SpeedUp));
            assertEquals(k == 0, pressed(ControlAction.TiltBack));
            Play.fingers(ACTION_UP, 1, xy[2], xy[3]); // the second, now at index 0
            assertFalse(pressed(ControlAction.SpeedUp) || pressed(ControlAction.TiltBack));
        }
    }

    /**
     * The pedal finger goes down first and the strip finger second, at (720, 240); the strip
     * finger then drags to y 370 and the pedal lifts. Losing the pedal must not reset the strip,
     * so tiltState stays 1 and six blocks stay lit until the strip's own finger goes up.
     */
    @Test
    @Config(qualifiers = "w800dp-h480dp-land-hdpi") // 1200x720 pixels, scaled to the design size
    public void analogStripKeepsItsFingerWhileThePedalLifts() {
        start(1, true);
        Play.fingers(ACTION_DOWN, 0, 38, 310);
        Play.fingers(ACTION_POINTER_2_DOWN, 0, 38, 310, 720, 240);
        Play.fingers(ACTION_MOVE, 0, 38, 310, 720, 370);
        Play.fingers(ACTION_POINTER_UP, 0, 38, 310, 720, 370);
        assertFalse(pressed(ControlAction.SpeedUp));
        assertEquals(1, GameLayer.tiltState);
        assertEquals(6, blocks());
        Play.fingers(ACTION_UP, 1, 720, 370);
        assertEquals(0, GameLayer.tiltState);
    }

    @Test
    public void analogStripDragLightsItsBarsAndLeansTheRider() {
        start(1, true);
        Play.touch(ACTION_DOWN, 780, 240);
        Play.touch(ACTION_MOVE, 780, 380); // five bars above the centre
        // Six visible blocks are the background plus the five lit bars.
        assertEquals(6, blocks());
        assertEquals(1, GameLayer.tiltState);
        assertEquals("rider_front_10.png", rider());
        Play.touch(ACTION_UP, 780, 380);
        // After release only the background is left, tiltState is back to 0, and one frame later
        // the sprite is at front_1.
        assertEquals(1, blocks());
        assertEquals(0, GameLayer.tiltState);
        assertEquals("rider_front_1.png", rider());
        Play.touch(ACTION_DOWN, 780, 240); // the same drag again
        Play.touch(ACTION_MOVE, 780, 380);
        // A second identical drag gives the same count, so the release left no state that shifts
        // the bars.
        assertEquals(6, blocks());
        assertEquals(1, GameLayer.tiltState);
    }

    /** The analog strip's visible blocks: its background and the lit bars. */
    private static int blocks() {
        int lit = 0;
        for (h node : Play.find(ControlLayer.class).get(0).getChildren()) {
            // Counts only visible children whose frame is the block image, so hidden bars are not
            // counted.
            lit += node.getVisible() && Play.frame(node).equals("ui_analog_block.png") ? 1 : 0;
        }
        return lit;
    }

    @Test
    public void tiltBeyondThreeLeansOnceLandedAndWithinResets() throws Exception {
        // Registers an accelerometer with the shadow sensor manager before the game starts, so the
        // game can find it and listen; events sent later reach that listener.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // steerDirection is static, so it is reset before start to keep a value set by an earlier
        // test out of this one.
        GameLayer.steerDirection = 0;
        start(0, false);
        float[] ys = {5, 5, 0, -5, 5}; // the last tilts straight over to the front
        String[] frames = {"rider.png", "rider_front_10.png", "rider_front_1.png", "rider_back_10.png",
                "rider_front_10.png"};
        int[] directions = {0, 1, 0, -1, 1};
        // The readings have z 9. The first y 5 comes before landing and leaves rider.png with
        // direction 0, so tilt in the air is ignored. Once landed, y 5 leans fore (front_10,
        // direction 1), y 0 lies within three and resets (front_1, 0), y -5 leans back (back_10,
        // -1), and y 5 swings straight to front_10.
        for (int i = 0; i < ys.length; i++) {
            if (i == 1) {
                Play.frames(0.3); // landed
            }
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0, ys[i], 9}).build());
            assertEquals(frames[i], rider());
            assertEquals(directions[i], GameLayer.steerDirection);
        }
        // The rider field is private, so reflection is used to set its rake directly.
        Field field = GameLayer.class.getDeclaredField("rider");
        field.setAccessible(true);
        ((Rider) field.get(Play.find(GameLayer.class).get(0))).setFrontRake(5); // half way back
        // After the rake is set to 5, one frame later the sprite shows front_6, so the sprite
        // follows the rake value rather than only the last sensor reading.
        assertEquals("rider_front_6.png", rider());
    }

    @Test
    public void pedalsPressThrottleWithEngineSoundsAndBrake() {
        // Each ride call starts a fresh game, so the three distances start from the same landing
        // and can be compared directly.
        float plain = ride(-1);
        assertEquals(plain, ride(100), 0.01); // the brake leaves the steady spin
        assertTrue(ride(400) > plain + 15); // the throttle spins the rear tire faster
        start(2, true);
        Play.touch(ACTION_DOWN, 20, 400); // upper left
        assertTrue(pressed(ControlAction.SpeedUp));
        Play.frames(0.02);
        // The first frame with the throttle held plays zp1 at once.
        assertEquals(R.raw.zp1, engine.lastEffect);
        // Zeroed by hand so the next check can tell a replay apart from the value already set.
        engine.lastEffect = 0;
        Play.frames(0.4);
        // Nothing new plays during the following 0.4 s, so zp1 is not replayed every frame while
        // the pedal is held.
        assertEquals(0, engine.lastEffect);
        Play.frames(0.1);
        assertEquals(R.raw.zp1, engine.lastEffect); // 30 frames on
        Play.touch(ACTION_UP, 20, 400);
        assertFalse(pressed(ControlAction.SpeedUp));
        Play.touch(ACTION_DOWN, 52, 400); // just right of the drawn pedal
        assertFalse(pressed(ControlAction.SpeedUp));
        Play.touch(ACTION_UP, 52, 400);
        Play.frames(0.02);
        Play.touch(ACTION_DOWN, 20, 100); // lower left
        assertTrue(pressed(ControlAction.Brake));
        Play.frames(0.02);
        // Braking plays the dj effect within one frame.
        assertEquals(R.raw.dj, engine.lastEffect);
        Play.touch(ACTION_UP, 20, 100);
        assertFalse(pressed(ControlAction.Brake));
    }

    /** The bike's x after a second from landing with that pedal held, or none for -1. */
    private static float ride(float pedalY) {
        start(2, true);
        // A negative pedalY skips the touch, which gives the baseline with no pedal held.
        if (pedalY >= 0) {
            Play.touch(ACTION_DOWN, 20, pedalY);
        }
        Play.frames(1);
        return RideTest.bike(0).getPosition().a;
    }

    /**
     * Under the tilt scheme, touches at mid-height y 240 act as pedals: x 150 brakes and x 650
     * throttles.
     */
    @Test
    public void tiltSchemePedalsBrakeOnTheLeftEdgeAndThrottleOnTheRight() {
        start(0, true);
        Play.touch(ACTION_DOWN, 150, 240);
        assertTrue(pressed(ControlAction.Brake));
        Play.touch(ACTION_UP, 150, 240);
        Play.touch(ACTION_DOWN, 650, 240);
        assertTrue(pressed(ControlAction.SpeedUp));
    }
}
