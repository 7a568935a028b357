/*
 * When playback reaches the end, marks the video view as completed, hides the player activity's
 * shared progress bar, shows the controller and forwards the event to the owner's completion
 * listener.
 */
package com.tortevex.SevenRacing.customview;

import android.media.MediaPlayer;
import android.view.View;

import com.tortevex.SevenRacing.phone.VideoPlayerActivity;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

	final CustomVideoView view;

    CompletionListener(CustomVideoView ctvVideoView) {
        super();
        view = ctvVideoView;
    }

    @Override
	public final void onCompletion(MediaPlayer mp)
	{
		view.currentState = CustomVideoView.STATE_PLAYBACK_COMPLETED;
		// Setting the target state as well keeps the prepare and surface callbacks, which start
		// playback only when the target is playing, from restarting the video.
		view.targetState = CustomVideoView.STATE_PLAYBACK_COMPLETED;
        if(VideoPlayerActivity.progressBar!=null){
            VideoPlayerActivity.progressBar.setVisibility(View.GONE);
        }
		if ( view.mediaController != null )
		{
			view.mediaController.show();
		}

		if ( view.userCompletionListener != null )
		{
			view.userCompletionListener.onCompletion( view.mPlayer );
		}
        VideoPlayerActivity.isPlaying = true;
        System.out.println("mCompletionListener >>>> STATE_PLAYBACK_COMPLETED");
	}
}
