// Stand-in for MediaStatus: b() is the player state (2 playing, 3 paused).
package com.google.android.gms.cast;

public final class w {
	static final int PLAYING = 2;
	static final int PAUSED = 3;
	private final int playerState;

	w(int playerState) {
		this.playerState = playerState;
	}

	public int b() {
		return playerState;
	}
}
