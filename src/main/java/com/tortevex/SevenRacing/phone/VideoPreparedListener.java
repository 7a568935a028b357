package com.tortevex.SevenRacing.phone;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.tortevex.SevenRacing.network.ApiRequestManager;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayerActivity activity;

	VideoPreparedListener(VideoPlayerActivity videoPlayerActivity) {
		activity = videoPlayerActivity;
	}

	@Override
	public final void onPrepared(MediaPlayer paramMediaPlayer) {
		VideoPlayerActivity.progressBar.setVisibility(View.GONE);
		// The application's resume position is in milliseconds for seekTo. Zero means
		// play from the beginning, so the seek is skipped.
		if (((ApiRequestManager) activity.getApplication()).getResumePosition() != 0) {
			Log.d("", "*-*---");
			activity.videoView
					.seekTo(((ApiRequestManager) activity.getApplication())
							.getResumePosition());
		}
		// Playback starts only after any seek has been issued.
		activity.videoView.start();
	}
}
