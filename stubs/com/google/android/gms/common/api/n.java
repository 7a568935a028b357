// Stand-in for GoogleApiClient.ConnectionCallbacks: a(int) connection suspended, a(Bundle) connected.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface n {
	void a(int cause);

	void a(Bundle connectionHint);
}
