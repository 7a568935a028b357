// Stand-in for MediaInfo: the media to load, as built by its builder (t).
package com.google.android.gms.cast;

public final class s {
	final String contentId;
	String contentType;
	int streamType;
	u metadata;

	s(String contentId) {
		this.contentId = contentId;
	}
}
