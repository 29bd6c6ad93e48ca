package com.obdera.ball;

import android.content.DialogInterface;

/**
 * Negative button: only dismisses the dialog and leaves the game as it was.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	/**
	 * The outer class.
	 */
	final TalkingballActivity activity;

	/**
	 * Creates a new listener for the negative button of the dialog.
	 * 
	 * @param activity
	 *            the containing activity.
	 */
	CancelDialogListener(TalkingballActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
