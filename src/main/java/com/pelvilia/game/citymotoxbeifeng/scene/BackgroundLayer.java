/*
 * Builds the backdrop layer from a single image chosen by GameProgress.mode; for example, mode 2
 * loads "gamebg_2.jpg", which is placed at (400, 240).
 */
package com.pelvilia.game.citymotoxbeifeng.scene;

import com.pelvilia.game.citymotoxbeifeng.manager.GameProgress;

import org.cocos2d.e.j;
import org.cocos2d.layers.CCLayer;

public class BackgroundLayer extends CCLayer {
	private BackgroundLayer() {
		j bg = j
				.b(String.format("gamebg_%d.jpg", GameProgress.mode));
		bg.setPosition(400, 240);
		addChild(bg);
	}

	public static BackgroundLayer create() {
		return new BackgroundLayer();
	}

	@Override
	public void onExit() {
		super.onExit();
	}
}
