package com.pelvilia.game.citymotoxbeifeng.screen;

import com.pelvilia.game.citymotoxbeifeng.common.ControlHandler;
import com.pelvilia.game.citymotoxbeifeng.common.GameConfig;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.control.ControlAction;
import com.pelvilia.game.citymotoxbeifeng.manager.GameProgress;
import com.pelvilia.game.citymotoxbeifeng.scene.BackgroundLayer;
import com.pelvilia.game.citymotoxbeifeng.scene.ControlLayer;
import com.pelvilia.game.citymotoxbeifeng.scene.GameLayer;
import com.pelvilia.game.citymotoxbeifeng.scene.TimerLayer;

import org.cocos2d.e.j;
import org.cocos2d.e.l;
import org.cocos2d.e.n;
import org.cocos2d.j.g;
import org.cocos2d.layers.CCScene;

public class GameScene extends CCScene implements ControlHandler {

	private TimerLayer hud;
	private GameLayer gameLayer;
	private ControlLayer controls;

	public static GameScene create() {
		return new GameScene();
	}

	/**
	 * Frames are cached first so the layers created below can use them; GameConfig.handler is set
	 * before the layers that read input through it.
	 */
	private GameScene() {
		// Load the sprite sheets
		l frameCache = l.a();
		frameCache.a("citypause.plist");
		frameCache.a("rider.plist");
		// Set the gamePlay configuration to know about this class
		GameConfig.handler = this;
		// add the background layer at the bottom
		addChild(BackgroundLayer.create());
		// add the game play layer for controlling the bike
		gameLayer = GameLayer.create();
		addChild(gameLayer);
		// add the timer display above the game play layer
		hud = TimerLayer.create(this.gameLayer);
		// Child order sets drawing order: background, game layer, timer, then controls on top.
		addChild(hud);
		// add controls above the game play layer
		controls = ControlLayer.create();
		addChild(controls);
		// start the level (start the game)
		startLevel();
	}

	/**
	 * Starting again rebuilds the whole scene through GameProgress instead of resetting this
	 * instance.
	 */
	@Override
	public void begin() {

		GameProgress.getInstance().restart();
	}

	@Override
	public boolean isPressed(ControlAction action) {

		return controls.isActive(action);
	}

	@Override
	public int getDegree(ControlAction action) {

		return controls.getAmount(action);
	}

	@Override
	public void end() {
		Logger.logInfo("GameScene", "###########gameWin!!!!");
		// The overlay is centered using the window size from the director.
		g s = org.cocos2d.e.c.f().g();
		
		String resName = "menu_map_practive.png";
		j gameOverSprite = j.a(resName, true);
		hud.addChild(gameOverSprite);
		gameOverSprite.setPosition(s.a / 2f, s.b / 2f);
	}

	public void startLevel() {
		hud.startTimer();
	}

	@Override
	public void onExit() {
		super.onExit();

		// Creating the instance here makes sure the state fields have been set up before they are
		// read.
		GameProgress.getInstance();
		// keep the sprite sheets when the game scene is being restarted
		if (!(GameProgress.currentState == 2)) {
			l.a().b("citypause.plist");
			n.a().b("citypause.png");
			l.a().b("rider.plist");
			n.a().b("rider.png");
		}
	}
}
