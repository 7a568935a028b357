/*
 * Button handler for the dialog shown when the home response cannot be parsed: tapping it
 * dismisses that dialog and nothing else, so the screen stays open.
 */
package com.tortevex.SevenRacing.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final HomeResponseListener outerListener;
	private final AlertDialog dialog;

	DismissDialogListener(HomeResponseListener outerListener, AlertDialog dialog) {
		this.outerListener = outerListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		this.dialog.dismiss();

	}

}
