package com.tortevex.SevenRacing.phone;

/**
 * Disconnects the cast session when the cast callback fires.
 *
 */
final class CastStatusCallback extends com.google.android.gms.cast.k {

  final ChromeCastActivity activity;

  CastStatusCallback(final ChromeCastActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void a() {
    // Every call of this callback disconnects; it checks nothing first.
    this.activity.disconnectCast();
  }

}
