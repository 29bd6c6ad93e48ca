package com.pelvilia.game.citymotoxbeifeng.control;

import org.cocos2d.layers.CCLayer;

/**
 * Adds nothing over the base yet; onTilt just defers to BaseController's empty method.
 */
public class TiltSteeringController extends SteeringControllerBase {
	public TiltSteeringController(CCLayer layer) {
		super(layer);
	}

	@Override
	public void onTilt(float x, float y, float z) {
		super.onTilt(x, y, z);
	}
	
}
