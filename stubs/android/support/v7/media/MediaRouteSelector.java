// Stand-in for the mediarouter-v7 MediaRouteSelector: the control categories of the routes wanted,
// made with its Builder.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouteSelector {
	final List<String> categories;

	MediaRouteSelector(List<String> categories) {
		this.categories = categories;
	}

	public static final class Builder {
		private final List<String> categories = new ArrayList<String>();

		public Builder addControlCategory(String category) {
			// Keeps duplicates and null, which the library builder drops or rejects.
			categories.add(category);
			return this;
		}

		public MediaRouteSelector build() {
			return new MediaRouteSelector(new ArrayList<String>(categories));
		}
	}
}
