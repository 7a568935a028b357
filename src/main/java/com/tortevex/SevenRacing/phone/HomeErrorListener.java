package com.tortevex.SevenRacing.phone;

import android.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.util.AppUtils;

/**
 * Handles a failed home request. Loading is dismissed first so the spinner does not stay under the
 * error dialog.
 */
final class HomeErrorListener implements Response.ErrorListener {
	final HomeFragment homeFragment;

	HomeErrorListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	/**
	 * Called when the home request fails.
	 */
	@Override
	public final void onErrorResponse(VolleyError volleyerror) {
		VolleyLog.d(HomeFragment.TAG,
				"Error: " + volleyerror.getMessage());
		AppUtils.dismissLoading();
		// Once the user has left the screen, the detached fragment has no screen for a dialog.
		if (homeFragment.getActivity() == null)
			return;
		final AlertDialog alertDialog = new AlertDialog.Builder(homeFragment.getActivity())
				.create();
		alertDialog
				.setMessage(homeFragment.getResources().getString(R.string.error_server));
		// Unlike the parse-error dialog, OK here closes the hosting activity.
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",
				new ExitOnDismissListener(this, alertDialog));
		alertDialog.show();

	}
}
