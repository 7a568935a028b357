/*
 * Reacts to player info events for the video view. If the owner registered an info listener, that
 * listener gets every event instead of the built-in handling. The built-in handling shows the
 * shared progress bar and anchor view while buffering and hides them when buffering ends.
 */
package com.tortevex.SevenRacing.customview;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.phone.VideoPlayerActivity;
import com.tortevex.SevenRacing.util.AppUtils;

final class InfoListener implements MediaPlayer.OnInfoListener {


	final CustomVideoView view;

    InfoListener(CustomVideoView ctvVideoView) {
        super();
        view = ctvVideoView;
    }

    @Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		if ( view.userInfoListener != null )
		{
			view.userInfoListener.onInfo( mp, what, extra );
		}
		else
		{
			if ( view.mPlayer != null )
			{
				switch (what){
				
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:{
					if(VideoPlayerActivity.progressBar!=null){
						VideoPlayerActivity.progressBar.setVisibility(View.VISIBLE);
						// The network check only adds a toast; the progress bar is shown whether
						// or not a connection exists.
						if(!AppUtils.isNetworkAvailable(view.context))
							Toast.makeText(view.context, view.context.getResources().getString(R.string.message2_network), Toast.LENGTH_LONG).show();
					}
					if(view.anchorView!=null)
						view.anchorView.setVisibility(View.VISIBLE);
					break;
				}
				
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:{
					if(VideoPlayerActivity.progressBar!=null){
						VideoPlayerActivity.progressBar.setVisibility(View.GONE);
					}
					if(view.anchorView!=null)
						view.anchorView.setVisibility(View.GONE);
					break;
				}
					
				}
			}
		}
        // Returns true for every event, including ones neither branch handled.
        return true;
	}


}
