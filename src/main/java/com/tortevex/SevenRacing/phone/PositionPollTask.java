/*
 * A timer task that does no work on the timer thread. Each run posts a new PositionPollRunnable to
 * the activity's handler, so the polling itself happens on the handler's thread.
 */
package com.tortevex.SevenRacing.phone;

import java.util.TimerTask;

final class PositionPollTask extends TimerTask {
    final ChromeCastActivity activity;

    private PositionPollTask(ChromeCastActivity chromecastPlayerActivity) {
        activity = chromecastPlayerActivity;
    }

    PositionPollTask(ChromeCastActivity chromecastPlayerActivity, byte byte0) {
        this(chromecastPlayerActivity);
    }

    @Override
    public final void run() {
        activity.handler.post(new PositionPollRunnable(this));
    }
}
