/*
 * Keeps a single URL from construction and passes it to HomeFragmentTablet.openUrl whenever the
 * clicked view fires.
 */
package com.tortevex.SevenRacing.tablet;

import android.view.View;

final class PromoClickListener implements android.view.View.OnClickListener
{
    PromoClickListener(String url)
    {
        this.url = url;
    }

    @Override
    public final void onClick(View view)
    {
        HomeFragmentTablet.openUrl(url);
    }

    private final String url;
}
