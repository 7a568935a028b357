// Stand-in for MediaInfo.Builder: a(String) content type, a() buffered stream type, a(u) metadata,
// b() build.
package com.google.android.gms.cast;

public final class t {
	private final s media;

	public t(String contentId) {
		media = new s(contentId);
	}

	public t a(String contentType) {
		media.contentType = contentType;
		return this;
	}

	public t a() {
		media.streamType = 1;
		return this;
	}

	public t a(u metadata) {
		media.metadata = metadata;
		return this;
	}

	/**
	 * Builds with no checks, while the real build throws IllegalArgumentException when the content
	 * type or stream type is missing.
	 */
	public s b() {
		return media;
	}
}
