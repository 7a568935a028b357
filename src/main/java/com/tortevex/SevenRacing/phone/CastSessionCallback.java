/*
 * Receives the result of the session call made when the cast client connects. When e().d() on that
 * result is true, it starts playback on the activity and rebuilds the channels with no saved
 * state. It reaches the activity through the CastConnectionCallbacks that created it.
 */
package com.tortevex.SevenRacing.phone;

final class CastSessionCallback implements com.google.android.gms.common.api.s {

    final CastConnectionCallbacks connectionCallbacks;

    CastSessionCallback(CastConnectionCallbacks castconnectioncallbacks) {
        connectionCallbacks = castconnectioncallbacks;
    }

    @Override
    public final void a(com.google.android.gms.common.api.r result) {
        // The cast to the cast library's result type throws ClassCastException if any other result
        // type arrives.
        com.google.android.gms.cast.c connectionResult = (com.google.android.gms.cast.c)result;
        connectionResult.a();
        connectionResult.c();
        connectionResult.b();
        connectionResult.d();
        if (connectionResult.e().d()) {
            connectionCallbacks.activity.startPlayback();
            connectionCallbacks.activity.reconnectChannels(null);
            // Set after reconnectChannels(null), so it ends false whatever that call set.
            connectionCallbacks.activity.sessionActive = false;
        }
    }
}
