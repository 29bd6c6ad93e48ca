/*
 * Builds the main menu scene by reading the mmenu.ccb node graph.
 */
package com.pelvilia.game.citymotoxbeifeng.screen;

import org.cocos2d.layers.CCScene;
import org.cocos2d.utils.CCBReader;

public class MainMenuScene {
	
	public static CCScene create() {
		return CCBReader.sceneWithNodeGraphFromFile("mmenu.ccb");
	}
}
