// Stand-in for the Google API client's PendingResult: a(ResultCallback) hands the result to the
// callback later, on the main thread, as the real client delivers results.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class PendingResult {
	private final r result;

	public PendingResult(r result) {
		this.result = result;
	}

	public void a(final s callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
	}
}
