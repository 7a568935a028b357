/*
 * When the splash video ends, starts the main screen and finishes the splash through the static
 * current handle.
 */
package com.tortevex.SevenRacing;

import android.content.Intent;
import android.media.MediaPlayer;

final class VideoCompletionListener implements  android.media.MediaPlayer.OnCompletionListener {
	
	final SplashActivity activity;
	
	VideoCompletionListener(final SplashActivity splashActivity) {
		this.activity = splashActivity;
	}
	
	@Override
	public final void onCompletion(final MediaPlayer mediaPlayer) {
		activity.startActivity(new Intent(activity, BaseFragmentActivity.class));
		// current is the splash instance set in onCreate, which here is the same one held in
		// activity.
		SplashActivity.current.finish();
	}

}
