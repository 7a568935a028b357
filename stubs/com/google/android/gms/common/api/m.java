// Stand-in for GoogleApiClient.Builder: a(api, options) addApi, a(n) connection callbacks,
// a(o) failure listener, a() build. The client serves the one stand-in cast device, which always
// connects, so only the connection callbacks are kept.
package com.google.android.gms.common.api;

import android.content.Context;

public final class m {
	private n callbacks;

	public m(Context context) {
	}

	public m a(Object api, Object options) {
		return this;
	}

	public m a(n connectionCallbacks) {
		callbacks = connectionCallbacks;
		return this;
	}

	public m a(o failedListener) {
		return this;
	}

	/**
	 * Builds even when no API was added, while the real builder throws IllegalArgumentException
	 * then.
	 */
	public l a() {
		return new l(callbacks);
	}
}
