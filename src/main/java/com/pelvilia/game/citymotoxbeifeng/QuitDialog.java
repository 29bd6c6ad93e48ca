/*
 * Builds and shows a dark-themed quit confirmation whose yes button runs the caller's listener and
 * whose no button only dismisses.
 */
package com.pelvilia.game.citymotoxbeifeng;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

public class QuitDialog extends AlertDialog {
	protected QuitDialog(Context context) {
		super(context, AlertDialog.THEME_HOLO_DARK);
	}

	public static void show(Context context, OnClickListener listener) {
		QuitDialog exitDialog = new QuitDialog(context);
		
		exitDialog.setTitle("Confirm");
		exitDialog.setMessage("Are you sure you want to quit the game?");
		exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, "yes", listener);
		exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "no", new DismissListener());
		exitDialog.show();
		
		// Buttons exist only after show(), so their text colour is set afterwards; getButton
		// returns null before that.
		exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
		exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
	}
}
