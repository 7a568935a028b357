/*
 * Retries the home data request from the no-network screen: on click it checks connectivity for
 * the fragment's activity and, only when online, hides networkCheckLayout and calls
 * fetchEventData; offline clicks do nothing.
 */
package com.tortevex.SevenRacing.tablet;

import android.view.View;

import com.tortevex.SevenRacing.util.AppUtils;

final class RetryClickListener implements android.view.View.OnClickListener {
    final HomeFragmentTablet fragment;

    RetryClickListener(HomeFragmentTablet fragmenttablet)
    {
        fragment = fragmenttablet;
    }

    @Override
    public final void onClick(View view)
    {
        boolean flag = AppUtils.isNetworkAvailable(fragment.getActivity());
        if(flag)
        {
            HomeFragmentTablet.networkCheckLayout.setVisibility(View.GONE);
            fragment.fetchEventData();
        }
    }
}
