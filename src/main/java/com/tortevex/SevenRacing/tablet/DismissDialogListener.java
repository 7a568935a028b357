/*
 * Closes the AlertDialog it was built with when its button is clicked; the owning HomeDataListener
 * is kept but unused, so the activity stays open.
 */
package com.tortevex.SevenRacing.tablet;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomeDataListener owner;
    private final AlertDialog dialog;

    DismissDialogListener(HomeDataListener fragment, AlertDialog alertdialog)
    {
        owner = fragment;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialog.dismiss();
    }
}
