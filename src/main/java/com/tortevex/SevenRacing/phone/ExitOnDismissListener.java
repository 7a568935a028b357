/*
 * Button handler for the failed-request dialog: it dismisses the dialog, then finishes the home
 * fragment's activity, so pressing OK after a server error closes the screen.
 */
package com.tortevex.SevenRacing.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ExitOnDismissListener implements DialogInterface.OnClickListener {
	final HomeErrorListener errorListener;
	private final AlertDialog dialog;

	ExitOnDismissListener(HomeErrorListener errorListener, AlertDialog dialog) {
		this.errorListener = errorListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		this.dialog.dismiss();
		errorListener.homeFragment.getActivity().finish();
	}

}
