// Stand-in for RemoteMediaPlayer.OnMetadataUpdatedListener: a() is told when new media's metadata
// arrives; by default it does nothing.
package com.google.android.gms.cast;

public interface ae {
	/**
	 * A default no-op here; the library method is abstract.
	 */
	default void a() {
	}
}
