// Stand-in for RemoteMediaPlayer, the media player of the stand-in cast device. a(af) and a(ae) set
// the status and metadata listeners, a() is the loaded media, b() the position (ms), c() the media
// status, d() the media namespace; a(client, media) loads and plays, a(client) pauses, b(client)
// plays. The listeners hear of changes later, on the main thread, while the player is registered
// on its channel (Cast API c).
package com.google.android.gms.cast;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.l;

public final class y {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private af statusListener;
	private ae metadataListener;
	private l client;
	private s media;
	private w status;
	private long position;
	private long since;

	public void a(af listener) {
		statusListener = listener;
	}

	public void a(ae listener) {
		metadataListener = listener;
	}

	public s a() {
		return media;
	}

	public long b() {
		if (status != null && status.b() == w.PLAYING) {
			return position + SystemClock.elapsedRealtime() - since;
		}
		return position;
	}

	public w c() {
		return status;
	}

	public String d() {
		return "urn:x-cast:com.google.cast.media";
	}

	/**
	 * Loads on the running receiver application and plays from the start; it fails with no
	 * application running or no content to load.
	 */
	public PendingResult a(l apiClient, s info) {
		a.check(apiClient);
		boolean loaded = apiClient.application != null && info.contentId != null;
		if (loaded) {
			media = info;
			change(apiClient, w.PLAYING, true);
			position = 0;
		}
		return new PendingResult(new ad(new Status(loaded)));
	}

	public void a(l apiClient) {
		session(apiClient);
		change(apiClient, w.PAUSED, false);
	}

	public void b(l apiClient) {
		session(apiClient);
		change(apiClient, w.PLAYING, false);
	}

	private void session(l apiClient) {
		a.check(apiClient);
		if (status == null) {
			throw new IllegalStateException("No current media session");
		}
	}

	private void change(l apiClient, int playerState, final boolean newMedia) {
		position = b();
		since = SystemClock.elapsedRealtime();
		status = new w(playerState);
		client = apiClient;
		handler.post(() -> {
			if (client.channels.get(d()) == this) {
				if (newMedia) {
					// Both listeners are called without a null check here, so both must be set
					// before loading; the real player skips a listener that is not set.
					metadataListener.a();
				}
				statusListener.a();
			}
		});
	}
}
