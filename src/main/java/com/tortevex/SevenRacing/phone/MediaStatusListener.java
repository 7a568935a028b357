/*
 * Mirrors the cast player's media status onto ChromeCastActivity's play button and progress bar
 * whenever the cast library reports a change. It reads the status from activity.remotePlayer and
 * updates the static isPlaying only when a status exists, then picks one of four view states;
 * status code 3 clears needsLoad and the fallback sets it.
 */
package com.tortevex.SevenRacing.phone;

import android.view.View;

import com.google.android.gms.cast.af;
import com.tortevex.SevenRacing.R;

/**
 * Listener to update the UI according to the status of the media.
 *
 */
final class MediaStatusListener implements af {

  final ChromeCastActivity activity;

  MediaStatusListener(final ChromeCastActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void a() {
    com.google.android.gms.cast.w mediaStatus = this.activity.remotePlayer.c();
    // With no status, isPlaying keeps its last value, so the pause branch can still win.
    if (mediaStatus != null) {
      ChromeCastActivity.isPlaying = (mediaStatus.b() == 2);
    }
    if (ChromeCastActivity.isPlaying) {
      this.activity.playButton.setVisibility(View.VISIBLE);
      this.activity.progressBar.setVisibility(View.GONE);
      this.activity.playButton.setImageResource(R.drawable.pause);
    }
    else if (mediaStatus != null && mediaStatus.b() == 4) {
      this.activity.playButton.setVisibility(View.GONE);
      this.activity.progressBar.setVisibility(View.VISIBLE);
    }
    else if(mediaStatus != null && mediaStatus.b() == 3){
      this.activity.playButton.setVisibility(View.VISIBLE);
      this.activity.progressBar.setVisibility(View.GONE);
      this.activity.playButton.setImageResource(R.drawable.play);
      this.activity.needsLoad = false;
    }
    else {
      this.activity.playButton.setVisibility(View.VISIBLE);
      this.activity.progressBar.setVisibility(View.GONE);
      this.activity.playButton.setImageResource(R.drawable.play);
      this.activity.needsLoad = true;
    }
  }

}
