// Stand-in for the mediarouter-v7 MediaRouter, knowing one route: the stand-in cast device's, whose
// extras name that device. A callback first added with active scan is told once of the route;
// selecting or unselecting it (the route button's click) tells the callbacks whose selector matches
// it. Callbacks are told later, on the main thread.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MediaRouter {
	public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;
	private static MediaRouter instance;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Callback, MediaRouteSelector> callbacks = new LinkedHashMap<Callback, MediaRouteSelector>();
	private final RouteInfo castRoute = new RouteInfo("com.google.android.gms.cast.CATEGORY_CAST", "stand-in");

	private MediaRouter(Context context) {
		this.context = context;
	}

	/** One router for the application. */
	public static MediaRouter getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new MediaRouter(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * No thread or null checks here; the library router throws when called off the main thread or
	 * given a null selector or callback.
	 */
	public void addCallback(MediaRouteSelector selector, final Callback callback, int flags) {
		callbacks.put(callback, selector);
		if ((flags & CALLBACK_FLAG_PERFORM_ACTIVE_SCAN) != 0 && !callback.told && matches(selector)) {
			callback.told = true;
			handler.post(() -> callback.onRouteAdded(this, castRoute));
		}
	}

	public void removeCallback(Callback callback) {
		callbacks.remove(callback);
	}

	/** What the route dialogs do: selects the route that matches, or unselects it when selected. */
	public void selectOrUnselect(MediaRouteSelector selector) {
		if (!matches(selector)) {
			return;
		}
		final boolean select = !castRoute.selected;
		castRoute.selected = select;
		for (Map.Entry<Callback, MediaRouteSelector> entry : callbacks.entrySet()) {
			final Callback callback = entry.getKey();
			if (matches(entry.getValue())) {
				handler.post(() -> {
					if (select) {
						callback.onRouteSelected(this, castRoute);
					} else {
						callback.onRouteUnselected(this, castRoute);
					}
				});
			}
		}
	}

	private boolean matches(MediaRouteSelector selector) {
		for (String category : selector.categories) {
			if (category.startsWith(castRoute.category)) {
				return true;
			}
		}
		return false;
	}

	public abstract static class Callback {
		boolean told;

		public void onRouteAdded(MediaRouter router, RouteInfo route) {
		}

		public void onRouteRemoved(MediaRouter router, RouteInfo route) {
		}

		public void onRouteSelected(MediaRouter router, RouteInfo route) {
		}

		public void onRouteUnselected(MediaRouter router, RouteInfo route) {
		}
	}

	public static final class RouteInfo {
		final String category;
		private final Bundle extras = new Bundle();
		boolean selected;

		RouteInfo(String category, String castDeviceId) {
			this.category = category;
			extras.putString("com.google.android.gms.cast.EXTRA_CAST_DEVICE", castDeviceId);
		}

		public Bundle getExtras() {
			return extras;
		}
	}
}
