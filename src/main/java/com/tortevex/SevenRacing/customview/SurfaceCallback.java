/*
 * Tracks the video view's drawing surface. Each size change records the frame size and starts
 * playback when it is wanted and the surface matches the video size. Creation stores the holder
 * and either resumes a paused player or opens the video.
 */
package com.tortevex.SevenRacing.customview;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {

	final CustomVideoView view;

    SurfaceCallback(CustomVideoView ctvVideoView) {
        super();
        view = ctvVideoView;
    }

    @Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
		view.frameWidth = width;
		view.frameHeight = height;

		boolean targetStatePlaying = view.targetState == CustomVideoView.STATE_PLAYING;
		boolean sizeMatching = view.videoWidth == width && view.videoHeight == height;

		if ( view.mPlayer != null && targetStatePlaying && sizeMatching )
		{
			if ( view.pendingSeek != 0 )
			{
				// The seek is applied before start so playback begins at the pending position.
				view.seekTo( view.pendingSeek );
			}
			view.start();
			if ( view.mediaController != null )
			{
				if ( view.mediaController.isShowing() )
				{
					view.mediaController.hide();
				}
				view.mediaController.show();
			}

		}
	}

    @Override
	public final void surfaceCreated(SurfaceHolder holder)
	{
		view.surfaceHolder = holder;
		if (view.mPlayer != null && view.currentState == CustomVideoView.STATE_PAUSED && view.targetState == CustomVideoView.STATE_PAUSED )
		{
			view.mPlayer.setDisplay( view.surfaceHolder );
			view.start();
		} else
		{
			// Every other case, including having no player yet, goes through openVideo.
			view.openVideo();
		}
	}

    @Override
	public final void surfaceDestroyed(SurfaceHolder holder)
	{

	}

}
