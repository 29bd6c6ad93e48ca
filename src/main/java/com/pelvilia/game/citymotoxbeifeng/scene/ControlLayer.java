/*
 * Assembles the player's input layer from two controllers: a primary one chosen by the stored
 * "motor_conftrol" preference, and a secondary one chosen by secondaryControlMode. Touch events
 * are offered to the primary controller first and passed on to the secondary only if the primary
 * declines them. Accelerometer readings are forwarded only in mode 0. Game code then queries
 * actions through isActive and getAmount, which check both controllers.
 */
package com.pelvilia.game.citymotoxbeifeng.scene;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.control.AnalogSteeringController;
import com.pelvilia.game.citymotoxbeifeng.control.BaseController;
import com.pelvilia.game.citymotoxbeifeng.control.ControlAction;
import com.pelvilia.game.citymotoxbeifeng.control.DigitalPedalController;
import com.pelvilia.game.citymotoxbeifeng.control.GasBrakeAnalogController;
import com.pelvilia.game.citymotoxbeifeng.control.HoldTiltControl;
import com.pelvilia.game.citymotoxbeifeng.control.TiltSteeringController;
import com.pelvilia.game.citymotoxbeifeng.manager.PrefsManager;

import org.cocos2d.layers.CCLayer;

public class ControlLayer extends CCLayer {
	/**
	 * 0 selects tilt steering, 1 analog touch steering and 2 hold-to-lean; GameLayer reads the
	 * same preference key into its own controlScheme.
	 */
	private int controlMode = 0;
	private BaseController primaryControl, secondaryControl;
	/**
	 * Never reassigned, so the second switch always builds the DigitalPedalController.
	 */
	private int secondaryControlMode = 2;

	private ControlLayer() {
		controlMode = (Integer) PrefsManager.getInstance().get(
				"motor_conftrol", 0);

		switch (controlMode) {
		case 1:
			setIsTouchEnabled(true);
			primaryControl = new AnalogSteeringController(this);
			break;

		case 0:
			setIsAccelerometerEnabled(true);
			primaryControl = new TiltSteeringController(this);
			break;

		case 2:
			setIsTouchEnabled(true);
			primaryControl = new HoldTiltControl(this);
			break;

		default:

			break;
		}

		switch (secondaryControlMode) {
		case 1:
			setIsTouchEnabled(true);
			secondaryControl = new GasBrakeAnalogController(this);
			break;

		case 2:
			setIsTouchEnabled(true);
			secondaryControl = new DigitalPedalController(this,
					controlMode == 0);
			break;

		default:
			break;
		}
	}

	public static ControlLayer create() {
		return new ControlLayer();
	}

	public boolean isActive(ControlAction action) {
		return primaryControl.isControlActive(action)
				|| secondaryControl.isControlActive(action);
	}

	/**
	 * The primary controller takes precedence: if both report the action active, the primary's
	 * degree is returned. If neither does, the result is 0.
	 */
	public int getAmount(ControlAction action) {
		if (primaryControl.isControlActive(action)) {
			return primaryControl.getControlDegree(action);
		} else if (secondaryControl.isControlActive(action)) {
			return secondaryControl.getControlDegree(action);
		}

		return 0;
	}

	// Input handlers.
	@Override
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
		if (controlMode == 0) {
			primaryControl.onTilt(accelX, accelY, accelZ);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Only events whose action index is 0 or 1 are routed, so a third or later simultaneous
		// finger is ignored.
		if (event.getActionIndex() < 2) {
			if (!primaryControl.onTouchesBegan(event)) {
				secondaryControl.onTouchesBegan(event);
			}
		}
		// Always reports the event handled, even when neither controller used it.
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (event.getActionIndex() < 2) {
			if (!primaryControl.onTouchesEnded(event)) {
				secondaryControl.onTouchesEnded(event);
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (event.getActionIndex() < 2) {
			if (!primaryControl.onTouchesMoved(event)) {
				secondaryControl.onTouchesMoved(event);
			}
		}
		return true;
	}
}
