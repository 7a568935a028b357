// Stand-in for the Google Cast entry point (Cast): b is its API for the client builder, c its
// CastApi, which runs the receiver application and its message channels on the stand-in device
// through a connected client.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.l;

import java.io.IOException;
import java.util.UUID;

public final class a {
	public static final Object b = new Object();
	public static final CastApi c = new CastApi();

	static void check(l client) {
		if (!client.c()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}

	public static final class CastApi {
		/** Launches the application, or joins it when it already runs; the result comes later. */
		public PendingResult a(l client, String applicationId) {
			check(client);
			boolean launched = !applicationId.equals(client.application);
			if (launched) {
				client.application = applicationId;
				client.session = UUID.randomUUID().toString();
			}
			// Always a success status here; the library launch can end with a failed status.
			return new PendingResult(new c(applicationId, client.session, launched, new Status(true)));
		}

		/** Stops the running application. */
		public void a(l client) {
			check(client);
			client.application = null;
			client.session = null;
		}

		/** Registers the player to hear the device on the namespace's channel. */
		public void a(l client, String namespace, y player) throws IOException {
			check(client);
			client.channels.put(namespace, player);
		}

		/** Removes the namespace's channel. */
		public void b(l client, String namespace) throws IOException {
			check(client);
			client.channels.remove(namespace);
		}
	}
}
