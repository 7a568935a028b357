// Stand-in for RemoteMediaPlayer.OnStatusUpdatedListener: a() is told when the media status changes.
package com.google.android.gms.cast;

public interface af {
	void a();
}
