package com.pelvilia.game.citymotoxbeifeng.control;

import org.cocos2d.layers.CCLayer;

/**
 * Marker base for throttle and brake controllers.
 */
public abstract class PedalControllerBase extends BaseController {
	public PedalControllerBase(CCLayer layer) { super(layer); }
}
