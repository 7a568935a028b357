// Stand-in for Cast.CastOptions: a(device, listener) starts its builder (j).
package com.google.android.gms.cast;

public final class i {
	final CastDevice device;
	final k listener;

	i(CastDevice device, k listener) {
		this.device = device;
		this.listener = listener;
	}

	public static j a(CastDevice device, k listener) {
		return new j(device, listener);
	}
}
