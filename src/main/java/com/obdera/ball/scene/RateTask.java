/*
 * Runnable that MenuLayer posts with runOnUiThread; when run, it shows a new RateDialog for the
 * director's activity.
 */
package com.obdera.ball.scene;

import com.obdera.ball.settings.RateDialog;

import org.cocos2d.nodes.CCDirector;

class RateTask implements Runnable {
	
	final MenuLayer layer;
	
	RateTask(MenuLayer layer){
		this.layer=layer;
	}
	
	@Override
	public void run() {
		new RateDialog(CCDirector.sharedDirector().getActivity()).show();
	}
}
