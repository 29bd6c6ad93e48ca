/*
 * Logs each request, then builds the island selection scene from the selectisland.ccb node graph.
 */
package com.pelvilia.game.citymotoxbeifeng.screen;

import com.pelvilia.game.citymotoxbeifeng.common.Logger;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class SelectIslandScene {
	public static CCScene create() {
		Logger.logInfo("SelectIslandScene", "SelectIslandScene");
				
		return CCBReader.sceneWithNodeGraphFromFile("selectisland.ccb");
	}
}
