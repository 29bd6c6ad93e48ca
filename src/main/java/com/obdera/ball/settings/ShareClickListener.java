/*
 * Handles the share button of a RateDialog: it builds a plain-text ACTION_SEND intent with the app
 * name as subject and the dialog's message as text, starts it through a chooser from the dialog's
 * activity, then dismisses the dialog.
 */
package com.obdera.ball.settings;

import android.content.Intent;
import android.view.View;

import com.obdera.ball.R;

/**
 * Share button: offers the dialog's message to a sharing app, then dismisses the dialog.
 */
class ShareClickListener implements android.view.View.OnClickListener {

	final RateDialog dialog;

	ShareClickListener(RateDialog rateDialog) {
		dialog = rateDialog;
	}

	@Override
	public void onClick(View view) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
				dialog.activity.getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, dialog.messageText);
		dialog.activity.startActivity(Intent.createChooser(sharingIntent,
				"Select email application."));
		dialog.dismiss();
	}
}
