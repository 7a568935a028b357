/*
 * On a video size change, reads the dimensions from the player rather than the callback arguments
 * and rescales the view; a zero width or height skips rescaling.
 */
package com.tortevex.SevenRacing.customview;

import android.media.MediaPlayer;

final class VideoSizeListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {

    final CustomVideoView view;

    VideoSizeListener(CustomVideoView ctvVideoView) {
        super();
        view = ctvVideoView;
    }

    @Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
		view.videoWidth = mp.getVideoWidth();
		view.videoHeight = mp.getVideoHeight();

		if (view.videoWidth != 0 && view.videoHeight != 0 )
		{
			view.setVideoScale( view.scaleMode, view.videoAspect );
		}
	}
}
