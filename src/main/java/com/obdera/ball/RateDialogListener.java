package com.obdera.ball;

import android.content.DialogInterface;

/**
 * Neutral button: dismisses the exit dialog and opens the rate dialog on the director's activity.
 */
class RateDialogListener implements DialogInterface.OnClickListener {
	/**
	 * The outer class.
	 */
	final TalkingballActivity activity;

	/**
	 * Creates a new listener for the rate button of the dialog.
	 * 
	 * @param activity
	 *            the containing activity.
	 */
	RateDialogListener(TalkingballActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new com.obdera.ball.settings.RateDialog(org.cocos2d.e.c.f().b()).show();
	}
}
