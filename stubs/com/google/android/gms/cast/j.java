// Stand-in for Cast.CastOptions.Builder: a() builds the options (i).
package com.google.android.gms.cast;

public final class j {
	private final CastDevice device;
	private final k listener;

	j(CastDevice device, k listener) {
		this.device = device;
		this.listener = listener;
	}

	public i a() {
		return new i(device, listener);
	}
}
