/*
 * Fires on the Timer's thread and posts each promo rotation through the fragment's Handler onto
 * the UI thread.
 */
package com.tortevex.SevenRacing.tablet;

import java.util.TimerTask;

final class PromoTimerTask extends TimerTask {
	final HomeFragmentTablet fragment;
	
	PromoTimerTask(HomeFragmentTablet f) {
		fragment = f;
	}

	@Override
	public final void run() {
		fragment.handler.post(new PromoRotationRunnable(this));
	}
	
}
