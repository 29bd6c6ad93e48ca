/*
 * Touch pedals for throttle and brake, in one of two layouts. In hold mode, two full-height
 * columns at the left and right edges are brake and throttle. Otherwise a single left column is
 * split at the vertical centre between brake and throttle. A touch in an area presses the control
 * through BaseController, fades the layer's sprites once and records its pointer. Lifting that
 * pointer releases the control.
 */
package com.pelvilia.game.citymotoxbeifeng.control;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.GameConfig;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.e.c;
import org.cocos2d.e.h;
import org.cocos2d.e.j;
import org.cocos2d.j.f;
import org.cocos2d.j.g;
import org.cocos2d.layers.CCLayer;

public class DigitalPedalController extends PedalControllerBase {
	private f brakeArea;
	private f throttleArea;
	/**
	 * Fixed at construction; picks both the drawn layout and the hit test used in onTouchesBegan.
	 */
	private boolean holdMode;
	/**
	 * Pointer id of the touch that last pressed a control; -1 when none is tracked.
	 */
	private int activePointer = -1;
	/**
	 * Set by the first fade so the hints fade only once per controller.
	 */
	private boolean faded;
	
	public DigitalPedalController(CCLayer layer, boolean holdMode) {
		super(layer);
		this.holdMode = holdMode;
		g windowSize = c.f().g();
		if( this.holdMode ) {
			j rect = j.b("digital_rect.png"); 
			rect.setAnchorPoint(0, 0);
			rect.setPosition(0, 0);
			// Height over sprite height scales the rect vertically, and scaleX makes it a quarter
			// of the width. Example: a width of 800 and a 100-wide rect give scaleX 2, a 200-wide
			// column.
			float scale = windowSize.b/rect.getBoundingBox().b.b;
			float scaleX = windowSize.a/4/rect.getBoundingBox().b.a;
			rect.setScaleX(scaleX);
			rect.setScaleY(scale);
			layer.addChild(rect);
			
			j rightRect = j.b("digital_rect.png"); 
			rightRect.setAnchorPoint(1, 0);
			rightRect.setPosition(windowSize.a, 0);
			rightRect.setScaleX(scaleX);
			rightRect.setScaleY(scale);
			layer.addChild(rightRect);
			
			// Measured after scaling, so w is the drawn column width, 200 in the example above.
			// The brake area starts at 0 and the throttle area at windowSize.a - w.
			float w = rect.getBoundingBox().b.a;
			brakeArea = f.a(0, 0, w, windowSize.b);
			throttleArea = f.a(windowSize.a - w, 0, w, windowSize.b);
			
			j spriteWrapper = j.b("holdtobrake.png");
			spriteWrapper.setAnchorPoint(0, 0.5f);
			spriteWrapper.setScaleX(rect.getScaleX());
			spriteWrapper.setScaleY(rect.getScaleY());
			spriteWrapper.setPosition(rect.getPosition().a, windowSize.b/2);
			layer.addChild(spriteWrapper);
			
			spriteWrapper = j.b("holdforthrottle.png");
			spriteWrapper.setAnchorPoint(1, 0.5f);
			spriteWrapper.setScaleX(rect.getScaleX());
			spriteWrapper.setScaleY(rect.getScaleY());
			spriteWrapper.setPosition(rightRect.getPosition().a, windowSize.b/2);
			layer.addChild(spriteWrapper);
		} else
		{
			j rect = j.b("digital_rect.png"); 
			rect.setAnchorPoint(0, 0);
			// The two rects sit 2 units above and below the centre, leaving a 4-unit gap; scale
			// fits each one into the remaining half height.
			rect.setPosition(0, windowSize.b/2+2);
			float scale = (windowSize.b/2-2)/rect.getBoundingBox().b.b;
			rect.setScale(scale);
			layer.addChild(rect);
			
			j bottomRect = j.b("digital_rect.png"); 
			bottomRect.setAnchorPoint(0, 1);
			bottomRect.setPosition(0, windowSize.b/2-2);
			bottomRect.setScale(scale);
			layer.addChild(bottomRect);
			
			// The bounding box is already scaled, so the width is the drawn rect's.
			brakeArea = f.a(0, 0, rect.getBoundingBox().b.a, windowSize.b);
			
			j spriteWrapper = j.b("holdforthrottle.png");
			spriteWrapper.setAnchorPoint(rect.getAnchorPoint());
			spriteWrapper.setPosition(rect.getPosition().a, rect.getPosition().b);
			spriteWrapper.setScale(rect.getScale());
			layer.addChild(spriteWrapper);
			spriteWrapper = j.b("holdtobrake.png");
			spriteWrapper.setAnchorPoint(bottomRect.getAnchorPoint());
			spriteWrapper.setPosition(bottomRect.getPosition().a, bottomRect.getPosition().b);
			spriteWrapper.setScale(bottomRect.getScale());
			layer.addChild(spriteWrapper);
		}
		
	}
	
	private void fadeOutHints() {
		if( faded ) return;

		// Fades every child of getLayer(), whoever added it, with a CCFadeOut of duration 1.
		for( h sprite : getLayer().getChildren() ) {
			sprite.runAction(CCFadeOut.action(1));
		}
		faded = true;
	}

	@Override
	public boolean onTouchesBegan(MotionEvent event) {
		// getActionIndex picks the pointer that just went down, so a second finger is tested at
		// its own position.
		int index = event.getActionIndex();
		float x = event.getX(index) * GameConfig.scaleX;
		float y = event.getY(index) * GameConfig.scaleY;
		
		// In hold mode only the throttle branch returns true; a brake touch falls through to the
		// base result.
		if (holdMode) {
			if (brakeArea.a(x, y)) {
				// pressControl keeps an action that is already latched, while activePointer below
				// is updated regardless.
				pressControl(ControlAction.Brake, 0);
				fadeOutHints();
				// Records the pointer id, which onTouchesEnded compares against.
				activePointer = event.getPointerId(index);
			} else if (throttleArea.a(x, y)) {
				pressControl(ControlAction.SpeedUp, 10);
				fadeOutHints();
				activePointer = event.getPointerId(index);
				return true;
			} 
		} else {
			if (brakeArea.a(x, y)) {
				// A scaled y above half of c.f().g().b chooses Brake with degree 0; any other y in
				// the column chooses SpeedUp with degree 10.
				if( y > c.f().g().b/2 ) {
					pressControl(ControlAction.Brake, 0);
					fadeOutHints();
				} else {
					pressControl(ControlAction.SpeedUp, 10);
					fadeOutHints();
				}
				activePointer = event.getPointerId(index);
				return true;
			}
		}
		
		return super.onTouchesBegan(event);
	}
	
	@Override
	public boolean onTouchesEnded(MotionEvent event) {
		if( activePointer != -1 ) {
			// Only the tracked pointer releases the control; other fingers lifting leave it held.
			if( activePointer == event.getPointerId(event.getActionIndex()) ) {
				releaseControl();
				activePointer = -1;
				return true;
			}
		}
		return super.onTouchesEnded(event);
	}
}
