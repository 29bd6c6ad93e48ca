/*
 * Dismisses the RateDialog it was built with when its view is clicked.
 */
package com.obdera.ball.settings;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

	final RateDialog dialog;

	CloseClickListener(RateDialog rateDialog) {
		dialog = rateDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
