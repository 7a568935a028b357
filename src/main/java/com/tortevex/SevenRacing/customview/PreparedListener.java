/*
 * Finishes setup after the player prepares. It marks the view prepared, records the video size and
 * applies a pending seek. It then decides whether to start now or leave starting to
 * SurfaceCallback.
 */
package com.tortevex.SevenRacing.customview;

import android.media.MediaPlayer;

import com.tortevex.SevenRacing.util.AppUtils;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

	final CustomVideoView view;

    PreparedListener(CustomVideoView ctvVideoView) {
        super();
        view = ctvVideoView;
    }

    @Override
	public final void onPrepared(MediaPlayer mp)
	{
		view.currentState = CustomVideoView.STATE_PREPARED;
		AppUtils.dismissLoading();

		if (view.userPreparedListener != null)
		{
			view.userPreparedListener.onPrepared(view.mPlayer);
		}

		if (view.mediaController != null)
		{
			view.mediaController.setEnabled(true);
		}

		view.videoWidth = mp.getVideoWidth();
		view.videoHeight = mp.getVideoHeight();

		int seekToPosition = view.pendingSeek;
		// A pending seek of 0 means none was requested, so no seek happens.
		if (seekToPosition != 0)
		{
			view.seekTo(seekToPosition);
		}

		if (view.videoWidth != 0 && view.videoHeight != 0 )
		{
			view.setVideoScale( view.scaleMode, view.videoAspect );
			// Starting waits until the surface already has the video's size; otherwise
			// SurfaceCallback.surfaceChanged starts playback once the sizes match.
			if (view.frameWidth == view.videoWidth && view.frameHeight == view.videoHeight )
			{
				if (view.targetState == CustomVideoView.STATE_PLAYING)
				{
					view.start();
					if (view.mediaController != null)
					{
						view.mediaController.show();
					}
				} else if (!view.isPlaying() && (seekToPosition != 0 || view.getCurrentPosition() > 0))
				{

					if (view.mediaController != null)
					{
						view.mediaController.show(0);
					}
				}
			}
		} else if ( view.targetState == CustomVideoView.STATE_PLAYING )
		{
			// With a zero width or height nothing waits on the surface, so playback starts at
			// once.
			view.start();
		}
	}
}
