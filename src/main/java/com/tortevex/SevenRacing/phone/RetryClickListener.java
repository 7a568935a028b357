/*
 * Retry tap handler: with a network available it hides the no-network layout and asks the home
 * fragment to load events again; without one, the tap does nothing.
 */
package com.tortevex.SevenRacing.phone;

import android.view.View;

import com.tortevex.SevenRacing.util.AppUtils;

final class RetryClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	RetryClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public final void onClick(View view) {
		if (AppUtils.isNetworkAvailable(homeFragment.getActivity())) {
			homeFragment.networkCheckLayout.setVisibility(View.GONE);
			homeFragment.loadEvents();
		}
	}

}
