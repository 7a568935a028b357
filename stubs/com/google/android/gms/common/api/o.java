// Stand-in for GoogleApiClient.OnConnectionFailedListener: a(ConnectionResult) connection failed.
package com.google.android.gms.common.api;

public interface o {
	void a(com.google.android.gms.common.a result);
}
