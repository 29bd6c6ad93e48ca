/*
 * Adds a hold-to-lean touch control: two images stacked around the vertical midpoint at one side,
 * each with an overlay graphic, and a hit rectangle covering that strip. A touch that begins
 * inside the rectangle presses TiltBack or TiltFore, depending on its y against half of size.b,
 * and remembers that touch's pointer id. When that same pointer lifts, the control is released.
 * Touches outside the strip, and lifts by other pointers, go to SteeringControllerBase.
 */
package com.pelvilia.game.citymotoxbeifeng.control;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.GameConfig;

import org.cocos2d.e.j;
import org.cocos2d.layers.CCLayer;

public class HoldTiltControl extends SteeringControllerBase {
	/**
	 * Hit area used by onTouchesBegan; it is assigned once in the constructor, after the images
	 * are scaled.
	 */
	private org.cocos2d.j.f touchRect;
	/**
	 * Id of the pointer holding the control; -1 means none, and onTouchesEnded skips its own
	 * handling in that case.
	 */
	private int pointerId = -1;

	public HoldTiltControl(CCLayer layer) {
		super(layer);
		org.cocos2d.j.g size = org.cocos2d.e.c.f().g();
		j tiltCtrl = j.b("digital_rect.png");
		tiltCtrl.setAnchorPoint(1.0f, 0.0f);
		tiltCtrl.setPosition(size.a, size.b / 2.0f + 2.0f);
		// Scales the image so its bounding-box b.b becomes size.b / 2 - 2; for example, with
		// size.b = 480 and an unscaled b.b of 119, the scale is 238 / 119 = 2.
		float scale = (size.b / 2.0f - 2.0f) / tiltCtrl.getBoundingBox().b.b;
		tiltCtrl.setScale(scale);
		layer.addChild(tiltCtrl);

		j tiltCtrlBelow = j
				.b("digital_rect.png");
		tiltCtrlBelow.setAnchorPoint(1.0f, 1.0f);
		// Anchored at the top and placed 2 below the midpoint, while the first image is anchored
		// at the bottom 2 above it, leaving a gap of 4 between them.
		tiltCtrlBelow.setPosition(size.a, size.b / 2.0f - 2.0f);
		tiltCtrlBelow.setScale(scale);
		layer.addChild(tiltCtrlBelow);

		// Read after setScale, so the hit rectangle is built from the scaled b.a rather than the
		// image's unscaled value.
		float rectWidth = tiltCtrl.getBoundingBox().b.a;
		touchRect = org.cocos2d.j.f.a(size.a - rectWidth, 0.0f, rectWidth,
				size.b);

		// Add leaning graphics.
		j upperGraphic = j
				.b("holdtoleanforeward.png");
		// Copies anchor, position and scale from the upper rectangle so the graphic overlays it
		// exactly; the lower graphic repeats this against tiltCtrlBelow.
		upperGraphic.setAnchorPoint(tiltCtrl.getAnchorPoint());
		upperGraphic.setPosition(tiltCtrl.getPosition().a, tiltCtrl
				.getPosition().b);
		upperGraphic.setScale(tiltCtrl.getScale());
		layer.addChild(upperGraphic);

		j lowerGraphic = j
				.b("holdtoleanback.png");
		lowerGraphic.setAnchorPoint(tiltCtrlBelow.getAnchorPoint());
		lowerGraphic.setPosition(tiltCtrlBelow.getPosition().a, tiltCtrlBelow
				.getPosition().b);
		lowerGraphic.setScale(tiltCtrlBelow.getScale());
		layer.addChild(lowerGraphic);
	}

	@Override
	public boolean onTouchesBegan(MotionEvent event) {
		int index = event.getActionIndex();
		// Raw event coordinates are multiplied by the GameConfig scale factors before hit testing,
		// so touchRect and the midpoint test are in those scaled units.
		float x = event.getX(index) * GameConfig.scaleX;
		float y = event.getY(index) * GameConfig.scaleY;
		boolean ret = false;

		if (touchRect.a(x, y)) {
			if (y > org.cocos2d.e.c.f().g().b / 2.0f) {
				// Lean back.
				pressControl(ControlAction.TiltBack, 10);
			} else {
				// Lean forward.
				pressControl(ControlAction.TiltFore, 10);
			}

			// Records which pointer pressed the button, so that only that pointer releases it later.
			pointerId = event.getPointerId(index);
			// Returning true tells ControlLayer the touch was consumed, so the secondary
			// controller never sees it.
			ret = true;
		} else {
			ret = super.onTouchesBegan(event);
		}

		return ret;
	}

	@Override
	public boolean onTouchesEnded(MotionEvent event) {
		if (pointerId != -1) {
			// Matches the lifting pointer by its id, which stays the same while other fingers lift.
			if (pointerId == event.getPointerId(event.getActionIndex())) {
				releaseControl();
				// Clearing the id means a later end event from a reused pointer id is not treated
				// as a second release.
				pointerId = -1;
				return true;
			}
		}

		return super.onTouchesEnded(event);
	}
}
