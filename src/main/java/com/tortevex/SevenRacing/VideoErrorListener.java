/*
 * On a playback error, logs the screen size, video size and error codes, then moves to the main
 * screen as completion does.
 */
package com.tortevex.SevenRacing;

import android.content.Intent;
import android.media.MediaPlayer;

import com.tortevex.SevenRacing.util.AppUtils;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final SplashActivity activity;

	VideoErrorListener(final SplashActivity splashActivity) {
		this.activity = splashActivity;
	}
	
	@Override
	public final boolean onError(final MediaPlayer mp, int what, int extra) {
		System.out.println("device w & h >>>>>>>>.. "+AppUtils.getScreenWidth(activity)+" <<>> "+AppUtils.getScreenHeight(activity));
		System.out.println("Media w & h >>>>>>>>.. "+mp.getVideoWidth()+" <<>> "+mp.getVideoHeight());
		System.out.println("media error >>>>>>>>>>.... "+what+" <<<>>> "+extra);
		activity.startActivity(new Intent(activity, BaseFragmentActivity.class));
		SplashActivity.current.finish();
		// Returning false tells MediaPlayer the error was not handled, which makes it also call
		// the OnCompletionListener.
		return false;
	}
	
}
