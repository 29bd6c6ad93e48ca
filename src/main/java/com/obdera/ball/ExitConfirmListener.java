package com.obdera.ball;

import android.content.DialogInterface;

/**
 * Positive button: dismisses the dialog and finishes the activity held in the static instance
 * field.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * The outer class.
	 */
	final TalkingballActivity activity;

	/**
	 * Creates a new listener for the ok button of the dialog.
	 * 
	 * @param activity
	 *            the containing activity.
	 */
	ExitConfirmListener(TalkingballActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TalkingballActivity.instance.finish();
	}
}
