/*
 * Runs on the thread of the activity's handler for each PositionPollTask tick. It skips the tick
 * while a reconnect is pending or no remote player exists. Otherwise it calls remotePlayer.a()
 * when remotePlayer.b(), cast to int, is positive, and logs any exception.
 */
package com.tortevex.SevenRacing.phone;

import android.util.Log;

final class PositionPollRunnable implements Runnable {

    final PositionPollTask timerTask;

    PositionPollRunnable(PositionPollTask positionpolltask) {
        timerTask = positionpolltask;
    }

    @Override
    public final void run() {
        if (timerTask.activity.pendingCast || timerTask.activity.remotePlayer == null)
            return;
        int i = (int) timerTask.activity.remotePlayer.b();
        if (i > 0)
            try {
                timerTask.activity.remotePlayer.a();
            } catch (Exception exception) {
                Log.i("ChromecastPlayerActivity",
                        "Failed to get current media position");
            }
    }
}
