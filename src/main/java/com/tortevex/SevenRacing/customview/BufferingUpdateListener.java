/*
 * Records the player's latest buffering percentage on the video view, then passes the same
 * callback on to any listener the view's owner registered.
 */
package com.tortevex.SevenRacing.customview;

import android.media.MediaPlayer;

final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

	final CustomVideoView view;

    BufferingUpdateListener(CustomVideoView ctvVideoView) {
        super();
        view = ctvVideoView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		view.bufferPercent = percent;
		if ( view.userBufferingListener != null )
		{
			view.userBufferingListener.onBufferingUpdate( mp, percent );
		}
	}
}
