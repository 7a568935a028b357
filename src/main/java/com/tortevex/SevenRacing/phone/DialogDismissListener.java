/*
 * Closes the alert dialog it was built with when its button is pressed. HomeClickListener attaches
 * it as the OK button of its no-network message.
 */
package com.tortevex.SevenRacing.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final HomeClickListener clickListener;
	private final AlertDialog dialog;

	DialogDismissListener(HomeClickListener homeclicklistener,
			AlertDialog alertdialog) {
		clickListener = homeclicklistener;
		dialog = alertdialog;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialog.dismiss();
	}
}
