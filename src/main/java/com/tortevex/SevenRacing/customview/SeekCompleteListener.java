/*
 * Passes seek-complete events from the player straight to the owner's listener on the video view;
 * with none registered, it does nothing.
 */
package com.tortevex.SevenRacing.customview;

import android.media.MediaPlayer;

final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

	final CustomVideoView view;

    SeekCompleteListener(CustomVideoView ctvVideoView) {
        super();
        view = ctvVideoView;
    }

    @Override
	public final void onSeekComplete(MediaPlayer mp)
	{
		if ( view.userSeekCompleteListener != null )
		{
			view.userSeekCompleteListener.onSeekComplete( mp );
		}
	}

}
