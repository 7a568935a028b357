// Stand-in for the Flurry analytics agent: the static calls the app makes, logged with
// android.util.Log (once setLogEnabled(true)); nothing is sent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static boolean logEnabled;
	private static String apiKey;

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void init(Context context, String key) {
		apiKey = key;
		log("init " + key);
	}

	public static void onStartSession(Context context) {
		log("session start " + context.getClass().getSimpleName() + " key " + apiKey);
	}

	public static void onEndSession(Context context) {
		log("session end " + context.getClass().getSimpleName() + " key " + apiKey);
	}

	public static void logEvent(String event) {
		log("event " + event + " key " + apiKey);
	}

	private static void log(String message) {
		if (logEnabled) {
			Log.i(TAG, message);
		}
	}
}
