package com.obdera.ball;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Receives broadcasts that configure the ad banner visibility.
 */
class AdVisibilityReceiver extends BroadcastReceiver {
	/**
	 * Backreference to the containing activity.
	 */
	final TalkingballActivity activity;

	/**
	 * Creates a receiver of intents for telling whether to show the ad banner
	 * on top of the game view.
	 * 
	 * @param activity
	 *            the containing activity.
	 */
	AdVisibilityReceiver(TalkingballActivity activity) {
		this.activity = activity;
	}

	/**
	 * This method is called when the BroadcastReceiver is receiving an Intent
	 * broadcast.
	 */
	@Override
	public void onReceive(Context ctx, Intent intent) {
		// Only the action this receiver was registered for is handled.
		if (intent.getAction().equalsIgnoreCase(
				"com.timel.game.huskytalking.ads")) {
			final boolean visibility = "1".equals(intent.getExtras().getString(
					"isShow"));
			if (visibility) {
				activity.adContainer.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so the container takes no layout space.
				activity.adContainer.setVisibility(View.GONE);
			}
		}
	}
}
