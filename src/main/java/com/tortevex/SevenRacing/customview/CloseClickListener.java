/*
 * Close-button handler for the media controller: it marks a back press on the hosting player
 * activity, then finishes that activity.
 */
package com.tortevex.SevenRacing.customview;

import android.app.Activity;
import android.view.View;

import com.tortevex.SevenRacing.phone.VideoPlayerActivity;

final class CloseClickListener implements View.OnClickListener {

	final MediaController controller;

    CloseClickListener(MediaController mediaController)
        {
            super();
            controller = mediaController;
        }

    /**
     * The controller's context must be a VideoPlayerActivity, or the first cast throws.
     */
    @Override
	public final void onClick(View v)
	{
		((VideoPlayerActivity) controller.context).markBackPressed();
		((Activity) controller.context).finish();
	}
}
