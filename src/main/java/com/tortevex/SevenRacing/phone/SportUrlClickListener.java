/*
 * Tap handler that passes the URL given at construction to HomeFragment.openUrl on each click.
 */
package com.tortevex.SevenRacing.phone;

import android.view.View;

final class SportUrlClickListener implements View.OnClickListener {
	private final String url;

	SportUrlClickListener(String url) {
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		HomeFragment.openUrl(url);
	}

}
