/*
 * Reacts to the two connection callbacks of the cast client. A suspension marks the activity as
 * waiting to reconnect and not playing. A connect either rebuilds the channels of the interrupted
 * session or passes the client and the app id string to a cast library call, then registers a
 * CastSessionCallback on what that call returns. The pendingCast flag on the activity is the state
 * both methods share, and PositionPollRunnable also skips polling while it is set.
 */
package com.tortevex.SevenRacing.phone;

import android.os.Bundle;
import android.util.Log;

import com.tortevex.SevenRacing.network.ApiRequestManager;

final class CastConnectionCallbacks implements com.google.android.gms.common.api.n {
    final ChromeCastActivity activity;

    private CastConnectionCallbacks(ChromeCastActivity chromecastPlayerActivity) {
        activity = chromecastPlayerActivity;
    }

    CastConnectionCallbacks(ChromeCastActivity chromecastPlayerActivity, byte byte0) {
        this(chromecastPlayerActivity);
    }

    @Override
    public final void a(int i) {
        // Setting pendingCast makes the next connect callback take the reconnect branch instead of
        // starting a new session, and it pauses position polling until then.
        activity.pendingCast = true;
        ChromeCastActivity.isPlaying = false;
    }

    @Override
    public final void a(Bundle bundle) {
        if (activity.pendingCast) {
            activity.pendingCast = false;
            activity.reconnectChannels(bundle);
        } else {
            try {
                // The client is held by the application object, which must be an ApiRequestManager
                // or the cast throws. Any exception in this block is only logged, and no session
                // is started.
                com.google.android.gms.common.api.l apiClient = ((ApiRequestManager)activity.getApplication()).getApiClient();
                com.google.android.gms.cast.a.c.a(apiClient, "YOUR_CAST_APP_ID")
                        .a(new CastSessionCallback(this));
            } catch (Exception e) {
                Log.e("ChromecastPlayerActivity", e.toString());
            }
        }
    }
}
