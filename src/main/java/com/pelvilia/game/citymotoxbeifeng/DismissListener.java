/*
 * Negative-button handler of the quit dialog; it only dismisses the dialog, so the game keeps
 * running.
 */
package com.pelvilia.game.citymotoxbeifeng;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
