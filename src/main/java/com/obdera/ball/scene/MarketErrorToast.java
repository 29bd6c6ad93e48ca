package com.obdera.ball.scene;

import android.widget.Toast;

/**
 * Shows a long toast saying the market app is missing, posted to the UI thread when MoreAppsLayer
 * cannot start its intent.
 */
class MarketErrorToast implements Runnable {
	final MoreAppsLayer layer;
	MarketErrorToast(MoreAppsLayer layer){
		this.layer=layer;
		
	}
	@Override
	public void run() {
		Toast.makeText(
				org.cocos2d.e.c.f().b(),
				"You do not have install the app market",
				Toast.LENGTH_LONG).show();
	}
}
