// Stand-in for GoogleApiClient, connected to the stand-in cast device: a() connect (the callbacks
// hear connected later, on the main thread), b() disconnect, c() isConnected. It also holds the
// cast session this connection has with the device: the receiver application it launched, the
// session id and the message channels by namespace; disconnecting ends them.
package com.google.android.gms.common.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class l {
	public String application;
	public String session;
	public final Map<String, Object> channels = new HashMap<String, Object>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final n callbacks;
	private boolean connecting;
	private boolean connected;

	l(n callbacks) {
		this.callbacks = callbacks;
	}

	/**
	 * Called while already connected, this reports connected again, while the real client does
	 * nothing when it is already connected.
	 */
	public void a() {
		connecting = true;
		handler.post(() -> {
			if (connecting) {
				connecting = false;
				connected = true;
				callbacks.a((Bundle) null);
			}
		});
	}

	public void b() {
		connecting = false;
		connected = false;
		application = null;
		session = null;
		channels.clear();
	}

	public boolean c() {
		return connected;
	}
}
