/*
 * Builds the island screen: the playIsland.ccb node graph drawn over a background image chosen by
 * GameProgress.mode.
 */
package com.pelvilia.game.citymotoxbeifeng.screen;

import com.pelvilia.game.citymotoxbeifeng.manager.GameProgress;

import org.cocos2d.e.h;
import org.cocos2d.e.j;
import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class PlayIslandScene {
	public static int modeOne = 1;

	public static int modeTwo = 2;

	public static int modeThree = 3;

	protected static j loadSprite(String spriteName, float x,
			float y) {
		j sprite = j.b(spriteName);
		sprite.setPosition(x, y);
		return sprite;
	}

	public static CCScene create() {
		int island = GameProgress.mode;
		CCScene scene = CCScene.node_2();
		h node = CCBReader
				.nodeGraphFromFile("playIsland.ccb");
		// For mode 2 this loads playisland_2.jpg placed at 400, 240, and the image sits at z 0
		// below the node at z 1.
		j islandSprite = loadSprite("playisland_" + island
				+ ".jpg", 400, 240);
		scene.addChild(node, 1);
		scene.addChild(islandSprite, 0);
		return scene;
	}
}
