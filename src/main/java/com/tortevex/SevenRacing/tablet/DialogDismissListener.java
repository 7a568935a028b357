/*
 * Closes the network alert when its OK button is tapped; the owning PlayClickListener is stored,
 * but only the dialog is used.
 */
package com.tortevex.SevenRacing.tablet;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
	private final AlertDialog dialog;
	final PlayClickListener owner;

	DialogDismissListener(PlayClickListener listener, AlertDialog alertDialog) {
		owner = listener;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismiss();
	}
}
