/*
 * Starts playback once the media is prepared and logs the screen and video dimensions for
 * comparison.
 */
package com.tortevex.SevenRacing;

import android.media.MediaPlayer;

import com.tortevex.SevenRacing.util.AppUtils;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final SplashActivity activity;

	VideoPreparedListener(final SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void onPrepared(final MediaPlayer mp) {
		// Starts playback once the video is ready, whether or not the start call in onResume
		// happened before preparation finished.
		activity.videoView.start();
		System.out.println("device w & h >>>>>>>>.. "+AppUtils.getScreenWidth(activity)+" <<>> "+AppUtils.getScreenHeight(activity));
		System.out.println("Media w & h >>>>>>>>.. "+mp.getVideoWidth()+" <<>> "+mp.getVideoHeight());
		

	}
	
}
