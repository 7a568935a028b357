// Stand-in for the Google API client's ResultCallback: a(Result) receives a result.
package com.google.android.gms.common.api;

public interface s {
	void a(r result);
}
