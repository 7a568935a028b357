/*
 * Routes taps on the play/pause button: until the activity's cast session is active a tap starts
 * playback, and after that it toggles the current playback.
 */
package com.tortevex.SevenRacing.phone;

import android.view.View;

/**
 * Manages the click events of the play/pause button.
 *
 */
final class PlayPauseClickListener implements View.OnClickListener {

  final ChromeCastActivity activity;

  PlayPauseClickListener(final ChromeCastActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    if(!this.activity.sessionActive){
      this.activity.startPlayback();
    }
    else{
      this.activity.togglePlayback();
    }
  }

}
