/*
 * Handles a failed cast client connection by tearing down the activity's cast state through
 * disconnectCast, without reading the result object passed in.
 */
package com.tortevex.SevenRacing.phone;

final class CastConnectionFailedListener implements com.google.android.gms.common.api.o {
    final ChromeCastActivity activity;

    private CastConnectionFailedListener(ChromeCastActivity chromecastPlayerActivity) {
        activity = chromecastPlayerActivity;
    }

    CastConnectionFailedListener(ChromeCastActivity chromecastPlayerActivity, byte byte0) {
        this(chromecastPlayerActivity);
    }

    @Override
    public final void a(com.google.android.gms.common.a connectionresult) {
        activity.disconnectCast();
    }
}
