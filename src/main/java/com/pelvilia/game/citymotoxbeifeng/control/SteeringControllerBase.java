package com.pelvilia.game.citymotoxbeifeng.control;

import org.cocos2d.layers.CCLayer;

/**
 * Marker base for steering controllers.
 */
public abstract class SteeringControllerBase extends BaseController {
	public SteeringControllerBase(CCLayer layer) { super(layer); }
}
