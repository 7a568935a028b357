// Stand-in for MediaMetadata: u(mediaType), a(key, value) puts a string.
package com.google.android.gms.cast;

import java.util.HashMap;
import java.util.Map;

public final class u {
	final int mediaType;
	final Map<String, String> values = new HashMap<String, String>();

	public u(int mediaType) {
		this.mediaType = mediaType;
	}

	public void a(String key, String value) {
		values.put(key, value);
	}
}
