/*
 * Posts a SlideshowRunnable to HomeFragment's handler on each timer run, so the image changes
 * happen on the handler's thread.
 */
package com.tortevex.SevenRacing.phone;

import java.util.TimerTask;

final class SlideshowTimerTask extends TimerTask {
	final HomeFragment fragment;

	SlideshowTimerTask(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.handler.post(new SlideshowRunnable(this));
	}
}
