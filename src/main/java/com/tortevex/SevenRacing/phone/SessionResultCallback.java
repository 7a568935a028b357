package com.tortevex.SevenRacing.phone;

import com.google.android.gms.cast.ad;
import com.tortevex.SevenRacing.R;

/**
 * When the cast result succeeds, marks the session active and shows the
 * pause icon.
 *
 */
final class SessionResultCallback implements com.google.android.gms.common.api.s {

  final ChromeCastActivity activity;

  SessionResultCallback(final ChromeCastActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void a(final com.google.android.gms.common.api.r result) {
    // result must be an ad, or the cast throws. On failure nothing changes, and sessionActive
    // keeps its value.
    if (((ad) result).e().d()) {
      this.activity.sessionActive = true;
      this.activity.playButton.setImageResource(R.drawable.pause);
    }
  }

}
