/*
 * Moves the game layer so the camera follows the rider sprite, and watches the layer's position to
 * drive stage outcomes. Each step accumulates time and acts only once frameInterval has been
 * reached. A layer x beyond the map's end threshold reports a win once, then advances the stage
 * after 100 further steps. Otherwise, a rider height above 2000 restarts the stage; in either case
 * the layer is repositioned from the followed sprite's position.
 */
package com.pelvilia.game.citymotoxbeifeng.scene;

import com.pelvilia.game.citymotoxbeifeng.manager.GameProgress;
import com.pelvilia.game.citymotoxbeifeng.common.GameConfig.GameRestarter;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.e.h;
import org.cocos2d.j.f;
import org.cocos2d.j.g;

public class FollowCameraAction extends CCAction {
	protected static final float frameInterval = (float) org.cocos2d.e.c.f()
			.e();
	h followed;
	private float elapsed;
	org.cocos2d.j.e halfScreen;
	/**
	 * Set from the zoom argument, which GameLayer passes as its own scaleX; it is applied to every
	 * computed camera position.
	 */
	float lerpFactor = 1.0f;
	private f mapBounds;
	/**
	 * Ensures GameRestarter.win is called only on the first step past the end threshold.
	 */
	private boolean winReported;
	/**
	 * Counts steps spent past the end threshold; advanceStage runs on each step once the count
	 * exceeds 100.
	 */
	private int endCounter;

	protected FollowCameraAction(f rect, h followSprite,
			float zoom) {
		super();
		mapBounds = rect;
		followed = followSprite;

		g screenSize = org.cocos2d.e.c.f().g();
		halfScreen = org.cocos2d.j.e.a(org.cocos2d.j.e.a(screenSize.a, screenSize.b),
				0.5f);

		lerpFactor = zoom;
		winReported = false;
		endCounter = 0;
	}

	public static FollowCameraAction create(f rect, h followSprite,
			float zoom) {
		return new FollowCameraAction(rect, followSprite, zoom);
	}

	private void restartStage() {
		GameRestarter.restart();
	}

	private void advanceStage() {
		GameProgress.getInstance().advanceStage();
	}

	@Override
	public FollowCameraAction copy() {
		// The copy gets fresh win and counter state; only the bounds, followed sprite, zoom and
		// tag carry over.
		FollowCameraAction action = new FollowCameraAction(mapBounds, followed,
				lerpFactor);
		action.setTag(getTag());
		return action;
	}

	@Override
	public CCAction copy_2() {
		return copy();
	}

	@Override
	public boolean isDone() {
		// The action finishes once the followed sprite stops running, for example after it leaves
		// the scene.
		return !followed.isRunning();
	}

	@Override
	public void step(float elapsedTime) {
		// Move the camera at most once per frame interval.
		elapsed += elapsedTime;
		if (elapsed < frameInterval) {
			return;
		}

		// With mapBounds.b.a = 5000, the threshold is -(5000 - 960) = -4040, so the win branch
		// starts once the layer's x drops below -4040.
		if (target.getPosition().a < -1 * (mapBounds.b.a - 960)) {
			Logger.logInfo("#####", "target" + target.getPosition().a
					+ "rect:" + mapBounds.b.a);
			if (!winReported) {
				winReported = true;
				GameRestarter.win();
				Logger.logInfo("#####", "win");
			}

			endCounter++;
			if (endCounter > 100) {
				advanceStage();
			}

		} else {
			// A y above 2000 calls restartStage, which triggers GameRestarter.restart, on every step
			// where the y stays high.
			if (target.getPosition().b > 2000) {
				restartStage();
				Logger.logInfo("#####", "+win"
						+ target.getPosition().b);
			}
			org.cocos2d.j.e currentPosition = org.cocos2d.j.e.c(halfScreen,
					followed.getPosition());
			currentPosition = org.cocos2d.j.e.a(currentPosition, lerpFactor);

			target.setPosition(currentPosition);
			// The timer resets only here, so in the end branch every later step passes the
			// interval check.
			elapsed = 0;
		}
	}

	@Override
	public void stop() {
		Logger.logInfo("Follow stop", "***********target.position.x = "
				+ target.getPosition().a);
		target = null;
		super.stop();
	}

	/**
	 * Left empty because all the work happens in step, which is driven by elapsed time.
	 */
	@Override
	public void update(float t) {
	}
}
