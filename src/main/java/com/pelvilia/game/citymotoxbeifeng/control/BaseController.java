/*
 * Shared state for touch controllers. It holds one latched ControlAction with its degree, set by
 * pressControl and cleared by releaseControl. Its default touch and tilt handlers do nothing and
 * return false.
 */
package com.pelvilia.game.citymotoxbeifeng.control;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.Logger;

import org.cocos2d.layers.CCLayer;

public abstract class BaseController {
	/**
	 * Null while nothing is pressed; the first pressControl wins until releaseControl runs.
	 */
	private ControlAction pressedAction;
	
	private int pressedDegree;
	
	protected CCLayer layer;
	
	public BaseController(CCLayer layer) {
		this.layer = layer;
	}
	
	public CCLayer getLayer() { return layer; }

	public void onTilt(float x, float y, float z) {}
	
	protected void pressControl(ControlAction action, int degree) {
		if( pressedAction == null ) {
			Logger.logInfo("GameController", "onControlPress. action=" + action + ", degree=" + degree);
			pressedAction = action;
			pressedDegree = degree;
		}
	}
	
	public boolean onTouchesBegan(MotionEvent event) {
		return false;
	}
	
	public boolean isControlActive(ControlAction action) {
		return action.equals(pressedAction);
	}

	/**
	 * Returns the latched degree whatever action is asked, and 0 after a release.
	 */
	public int getControlDegree(ControlAction action) {
		return pressedDegree;
	}
	
	protected void releaseControl() {
		Logger.logInfo("GameController", "onControlRelease.");
		pressedAction = null;
		pressedDegree = 0;
	}

	public boolean onTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean onTouchesEnded(MotionEvent event) {
		return false;
	}
}
