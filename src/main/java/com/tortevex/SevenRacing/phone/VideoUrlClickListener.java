/*
 * Each click hands the URL stored at construction to HomeFragment.openUrl, and does nothing else.
 */
package com.tortevex.SevenRacing.phone;

import android.view.View;

final class VideoUrlClickListener implements View.OnClickListener {
	private final String url;

	VideoUrlClickListener(String url) {
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		HomeFragment.openUrl(url);
	}

}
