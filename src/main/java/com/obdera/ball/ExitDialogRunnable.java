package com.obdera.ball;

/**
 * Shows the exit dialog on the UI thread.
 */
class ExitDialogRunnable implements Runnable {
	/**
	 * The outer class.
	 */
	final TalkingballActivity activity;

	/**
	 * 
	 * @param activity
	 *            the containing activity.
	 */
	ExitDialogRunnable(TalkingballActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the dialog.
	 */
	@Override
	public void run() {
		activity.showExitDialog();
	}

}
