/*
 * Handles the OK button of the request-error dialog: it dismisses the dialog first, then finishes
 * the activity hosting the owning HomeErrorListener's fragment, leaving the screen.
 */
package com.tortevex.SevenRacing.tablet;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissFinishListener implements android.content.DialogInterface.OnClickListener {
    final HomeErrorListener owner;
    private final AlertDialog dialog;

    DismissFinishListener(HomeErrorListener homeerrorlistener, AlertDialog alertdialog)
    {
        owner = homeerrorlistener;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialog.dismiss();
        owner.fragment.getActivity().finish();
    }
}
