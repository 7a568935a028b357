package com.tortevex.SevenRacing.phone;

import com.google.android.gms.cast.ae;

/**
 * Cast listener bound to the activity; it handles no events itself.
 *
 */
final class CastSessionListener implements ae {

  final ChromeCastActivity activity;

  CastSessionListener(final ChromeCastActivity activity) {
    super();
    this.activity = activity;
  }

  
}
