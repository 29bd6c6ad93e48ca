/*
 * Draws the HUD for a run: a stopwatch label at the top edge, a life icon with a count label at
 * the bottom, and a pause button placed to their right. startTimer registers the layer for
 * per-frame update calls, which add each frame's time and reformat the label. The timer stops
 * itself after an hour. The pause button flips a paused flag and makes one of two calls, depending
 * on the new state.
 */
package com.pelvilia.game.citymotoxbeifeng.scene;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.d.f;
import org.cocos2d.e.j;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.opengl.CCBitmapFontAtlas;

public class TimerLayer extends CCLayer implements UpdateCallback {
	private f pauseToggle;
	/**
	 * Accumulates the dt values from update; it is never reset, so restarting the timer resumes
	 * from the previous total.
	 */
	private float elapsedSeconds;
	private CCBitmapFontAtlas timerLabel;
	private GameLayer gameLayer;
	private boolean paused;

	private TimerLayer(GameLayer game) {
		timerLabel = CCBitmapFontAtlas.bitmapFontAtlas(
				"00:00.00", "font1.fnt");
		timerLabel.setAnchorPoint(0.0f, 1.0f);
		timerLabel.setPosition(0, org.cocos2d.e.c.f().g().b);
		addChild(timerLabel);

		j lifeIcon = j.a(
				"life.png", true);
		lifeIcon.setAnchorPoint(0.0f, 0.0f);
		lifeIcon.setPosition(0, 0);
		addChild(lifeIcon);

		// xOffset starts at the icon's bounding-box b.a, and the label's value is added after it,
		// so the menu sits after both.
		float xOffset = lifeIcon.getBoundingBox().b.a;
		float yOffset = lifeIcon.getBoundingBox().b.b / 2;

		CCBitmapFontAtlas lifeLabel = CCBitmapFontAtlas
				.bitmapFontAtlas("0", "font1.fnt");
		lifeLabel.setAnchorPoint(0, 0.5f);
		lifeLabel.setPosition(xOffset, yOffset);
		addChild(lifeLabel);

		xOffset += lifeLabel.getBoundingBox().b.a;

		j pauseNormal = j.a(
				"pause_1.png", true);
		j pausePressed = j
				.a("pause_2.png", true);
		j resetNormal = j.a(
				"pause_1.png", true);
		j resetPressed = j
				.a("pause_2.png", true);

		pauseNormal.setScale(1.0f);
		resetNormal.setScale(1.0f);

		org.cocos2d.d.e pause = org.cocos2d.d.e
				.a(pauseNormal, pausePressed);
		org.cocos2d.d.e reset = org.cocos2d.d.e.a(resetNormal,
				resetPressed);

		// This toggle is never added to the layer; only the pause item below is displayed.
		pauseToggle = f.a(this, "onPauseOrReset",
				pause, reset);
		pauseToggle.setPosition(25.0f, 25.0f);
		org.cocos2d.d.e pauseItem = org.cocos2d.d.e.a(pauseNormal,
				pausePressed, this, "onPauseOrReset");
		pauseItem.setPosition(30.0f, 30.0f);

		org.cocos2d.d.a menu = org.cocos2d.d.a.a(pauseItem);
		menu.setAnchorPoint(0.0f, 0.0f);
		menu.setPosition(xOffset, 0);

		addChild(menu);
		gameLayer = game;
	}

	public static TimerLayer create(GameLayer game) {
		return new TimerLayer(game);
	}

	public void startTimer() {
		schedule(this);
	}

	public void stopTimer() {
		unschedule(this);
	}

	/**
	 * The pause button: the first press pauses the game, the next resumes it.
	 */
	public void onPauseOrReset(Object sender) {
		// paused starts false, so the first press takes the n() branch and the second takes o().
		paused = !paused;
		if (paused) {
			org.cocos2d.e.c.f().n();
		} else {
			org.cocos2d.e.c.f().o();
		}
	}

	@Override
	public void update(float dt) {
		elapsedSeconds += dt;
		// Past 3600 seconds the label shows "> 1h" and update is unscheduled, so the time is no
		// longer shown.
		if (elapsedSeconds > 3600.0f) {
			timerLabel.setString("> 1h");
			stopTimer();
			return;
		}

		// Minutes, seconds, then hundredths truncated rather than rounded; for example, 125.347 s
		// becomes 2, 5 and 34, shown as "02:05.34".
		timerLabel
				.setString(String
						.format("%02d:%02d.%02d",
								(int) elapsedSeconds / 60,
								((int) elapsedSeconds % 60),
								(int) ((elapsedSeconds - ((int) elapsedSeconds)) * 100)));
	}
}
