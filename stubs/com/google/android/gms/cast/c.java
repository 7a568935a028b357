// Stand-in for Cast.ApplicationConnectionResult, the result of launching the receiver application:
// a() its metadata (here the application id), b() its status text (the stand-in receiver sets
// none), c() the session id, d() whether it was launched rather than joined, e() the status.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.r;

public final class c implements r {
	private final String applicationId;
	private final String sessionId;
	private final boolean launched;
	private final Status status;

	c(String applicationId, String sessionId, boolean launched, Status status) {
		this.applicationId = applicationId;
		this.sessionId = sessionId;
		this.launched = launched;
		this.status = status;
	}

	public String a() {
		return applicationId;
	}

	public String b() {
		return null;
	}

	public String c() {
		return sessionId;
	}

	public boolean d() {
		return launched;
	}

	@Override
	public Status e() {
		return status;
	}
}
