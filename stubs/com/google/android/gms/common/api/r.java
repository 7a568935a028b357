// Stand-in for the Google API client's Result: e() is its status.
package com.google.android.gms.common.api;

public interface r {
	Status e();
}
