/*
 * On a playback error, it shows a toast unless the user has left, stops playback, hides the
 * spinner and navigates back.
 */
package com.tortevex.SevenRacing.phone;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final VideoPlayerActivity activity;

	VideoErrorListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onError(MediaPlayer paramMediaPlayer, int what, int extra) {
		if (!activity.userLeft) {
			Toast.makeText(activity,
					"Error in playing media content.",
					Toast.LENGTH_LONG).show();
		}
		VideoPlayerActivity.stopPlayback(activity);
		VideoPlayerActivity.progressBar.setVisibility(View.GONE);
		activity.onBackPressed();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// completion listener.
		return true;
	}

}
