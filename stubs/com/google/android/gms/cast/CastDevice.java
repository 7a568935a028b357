// Stand-in for CastDevice: b(extras) is the device a media route's extras name, or null.
package com.google.android.gms.cast;

import android.os.Bundle;

public final class CastDevice {
	private final String id;

	private CastDevice(String id) {
		this.id = id;
	}

	public static CastDevice b(Bundle extras) {
		// Reads a string here; the library reads a parcelled CastDevice under that key.
		String id = extras == null ? null : extras.getString("com.google.android.gms.cast.EXTRA_CAST_DEVICE");
		return id == null ? null : new CastDevice(id);
	}
}
