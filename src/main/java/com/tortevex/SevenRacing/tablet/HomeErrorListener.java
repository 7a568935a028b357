package com.tortevex.SevenRacing.tablet;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.util.AppUtils;

/**
 * Runs when the home request fails. It logs the error, dismisses loading and shows the same
 * server-error text as a parse failure, but closing this dialog also finishes the activity.
 */
final class HomeErrorListener implements Response.ErrorListener {
    final HomeFragmentTablet fragment;

    HomeErrorListener(HomeFragmentTablet fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror) {
        VolleyLog.d(HomeFragmentTablet.TAG, (new StringBuilder("Error: ")).append(volleyerror.getMessage()).toString());
        AppUtils.dismissLoading();
        // Once the user has left the screen, the detached fragment has no screen for a dialog.
        if(fragment.getActivity() == null)
            return;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.getActivity());
        AlertDialog alertdialog = builder.create();
        alertdialog.setMessage(fragment.getResources().getString(R.string.error_server));
        // The listener closes the activity after dismissing the dialog.
        alertdialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DismissFinishListener(this, alertdialog));
        alertdialog.show();
    }
}
