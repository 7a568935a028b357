// Stand-in for RemoteMediaPlayer.MediaChannelResult: e() is the status of a media command.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.r;

public final class ad implements r {
	private final Status status;

	ad(Status status) {
		this.status = status;
	}

	@Override
	public Status e() {
		return status;
	}
}
