// Stand-in for CastMediaControlIntent: a(applicationId) is the route category of cast devices
// that can run that receiver application.
package com.google.android.gms.cast;

public final class q {
	public static String a(String applicationId) {
		// A null id gives a category ending in "null" here, while the real method throws
		// IllegalArgumentException.
		return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
	}
}
