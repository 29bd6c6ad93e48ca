// Stand-in for the cocos2d engine's layer: a design-sized node that takes touches from the director
// when touch-enabled, and accelerometer events from the activity's SensorManager when
// accelerometer-enabled and running.
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.e.c;
import org.cocos2d.e.h;

/**
 * Listens to the accelerometer at game rate only while the layer is both enabled and running. It
 * registers on enable or onEnter and unregisters on disable or onExit. The touch flag is only
 * stored, and each touch handler returns false.
 */
public class CCLayer extends h {
    private boolean touchEnabled, accelerometerEnabled;
    private final SensorEventListener accelerometer = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public CCLayer() {
        size = c.f().g();
    }

    public void setIsTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setIsAccelerometerEnabled(boolean enabled) {
        if (enabled != accelerometerEnabled && isRunning()) {
            listen(enabled);
        }
        accelerometerEnabled = enabled;
    }

    private void listen(boolean on) {
        SensorManager sensors = (SensorManager) c.f().b().getSystemService(Context.SENSOR_SERVICE);
        if (on) {
            sensors.registerListener(accelerometer,
                    sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        } else {
            sensors.unregisterListener(accelerometer);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        if (accelerometerEnabled) {
            listen(true);
        }
    }

    @Override
    public void onExit() {
        if (accelerometerEnabled) {
            listen(false);
        }
        super.onExit();
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }

    public void ccAccelerometerChanged(float x, float y, float z) {
    }
}
