/*
 * Holds one URL set at construction and hands it to HomeFragmentTablet.openUrl on every click.
 */
package com.tortevex.SevenRacing.tablet;

import android.view.View;

final class EventClickListener implements android.view.View.OnClickListener {
    private final String url;

    EventClickListener(String url)
    {
        this.url = url;
    }

    @Override
    public final void onClick(View view)
    {
        HomeFragmentTablet.openUrl(url);
    }
}
