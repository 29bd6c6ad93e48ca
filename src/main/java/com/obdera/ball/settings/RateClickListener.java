/*
 * On click, asks the dialog's activity to view the market details URI built from this app's
 * package name, then dismisses the dialog.
 */
package com.obdera.ball.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateClickListener implements android.view.View.OnClickListener {

	final RateDialog dialog;

	RateClickListener(RateDialog rateDialog) {
		dialog = rateDialog;
	}

	@Override
	public void onClick(View view) {
		// Any failure to start the activity is swallowed, so the dialog still closes.
		try {
			String uri = "market://details?id="
					+ dialog.getContext().getPackageName();
			Uri parse = Uri.parse(uri);
			Intent intent = new Intent("android.intent.action.VIEW", parse);
			dialog.activity.startActivity(intent);
		} catch (Exception e) {
		}
		dialog.dismiss();
	}
}
