// Stand-in for the Piwik analytics SDK's application class: the tracker URL a(), auth token b()
// and site id c() that the app supplies, a tracker, the startup handler and a request factory.
// Each call is logged with android.util.Log; nothing is sent.
package org.piwik.sdk;

import android.app.Application;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public abstract class PiwikApplication extends Application {
	static final String TAG = "Piwik";
	private Tracker tracker;

	/** The tracker URL. */
	public abstract String a();

	/** The auth token, or null for none. */
	public abstract String b();

	/** The site id. */
	public abstract Integer c();

	public Tracker getTracker() {
		if (tracker == null) {
			tracker = new Tracker(a(), c());
		}
		return tracker;
	}

	public StartupHandler getStartupHandler() {
		return new StartupHandler(getTracker());
	}

	public RequestFactory getRequestFactory() {
		return new RequestFactory(this);
	}

	public static final class Tracker {
		final String url;
		final Integer siteId;
		private final Map<Integer, String> customVars = new TreeMap<Integer, String>();

		Tracker(String url, Integer siteId) {
			this.url = url;
			this.siteId = siteId;
		}

		public void setCustomVar(int index, String name, String value) {
			customVars.put(index, name + "=" + value);
		}

		public void trackEvent(String category, String action, String label, Integer value) {
			Log.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value + " vars "
					+ customVars + " site " + siteId + " at " + url);
		}

		public void trackScreen(String path, String title) {
			Log.i(TAG, "screen " + path + " (" + title + ") site " + siteId + " at " + url);
		}
	}

	/** Tells the tracker that the application has started. */
	public static final class StartupHandler {
		private final Tracker tracker;

		StartupHandler(Tracker tracker) {
			this.tracker = tracker;
		}

		public void start() {
			Log.i(TAG, "application start site " + tracker.siteId + " at " + tracker.url);
		}
	}

	public static final class RequestFactory {
		private final PiwikApplication application;

		RequestFactory(PiwikApplication application) {
			this.application = application;
		}

		public Request newRequest() {
			return new Request(application);
		}
	}

	/** A tracking request: configure() takes the URL, site id and token from the application. */
	public static final class Request {
		private final PiwikApplication application;
		private String query;

		Request(PiwikApplication application) {
			this.application = application;
		}

		public Request configure() {
			query = application.a() + "?idsite=" + application.c() + "&token_auth=" + application.b();
			return this;
		}

		public void execute() {
			Log.i(TAG, "request " + query);
		}
	}
}
