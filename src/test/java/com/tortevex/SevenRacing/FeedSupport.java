/*
 * Keeps one feed server for the whole JVM, lets tests switch the folder it serves, and waits on
 * the main looper for results to arrive. serve must run before the app asks for its feed; waitFor
 * is what lets queued main-thread work, such as replies, run between checks.
 */
package com.tortevex.SevenRacing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.tortevex.feedserver.FeedServer;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The feed server stand-in, shared by the tests, and waiting for what arrives from it. */
public final class FeedSupport {
	private FeedSupport() {
	}

	/** Serves the folder (samples/feed-live, or a test's own) to the app from now on. */
	public static synchronized void serve(File folder) throws Exception {
		// One server a JVM: each Robolectric sandbox loads its own copy of these classes, so the
		// server is kept where they all look, in the system properties.
		Object server = System.getProperties().get(FeedServer.class.getName());
		if (server == null)
			System.getProperties().put(FeedServer.class.getName(), FeedServer.start(folder));
		else
			server.getClass().getMethod("setRoot", File.class).invoke(server, folder);
		// The device clock shows the real time, as a phone's does, so the feed's dates compare.
		SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
	}

	/** Runs the main looper until the condition holds, for up to 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 passes of an idle plus a 20 ms sleep make the 10 s limit; the condition is checked
		// right after each idle, so a condition that is already true returns without sleeping.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
