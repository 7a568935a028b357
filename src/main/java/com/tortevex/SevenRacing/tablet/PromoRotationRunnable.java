/*
 * Runs on the UI thread, advancing the promo index and wrapping after the last URL (with 3 URLs,
 * index 2 goes to 0), then loading that URL into the right promo image. With no URLs it does
 * nothing, and once the fragment is not visible it stops the timers instead.
 */
package com.tortevex.SevenRacing.tablet;

import com.nostra13.universalimageloader.core.ImageLoader;

final class PromoRotationRunnable implements Runnable {
	final PromoTimerTask timerTask;
	
	PromoRotationRunnable(PromoTimerTask t) {
		timerTask = t;
	}
	
	@Override
	public final void run() {
		if (timerTask.fragment.isVisible()) {
			if (timerTask.fragment.promoUrls == null
					|| timerTask.fragment.promoUrls.size() == 0) {
				return;
			}

			
			
			timerTask.fragment.promoIndex++;
			if (timerTask.fragment.promoIndex == timerTask.fragment.promoUrls.size()) {
				timerTask.fragment.promoIndex = 0;
			}

			
			ImageLoader.getInstance().displayImage(timerTask.fragment.promoUrls.get(timerTask.fragment.promoIndex),
					timerTask.fragment.promoRightImage, HomeFragmentTablet.imageOptions);

		} else {
			// Clean up timers
			timerTask.fragment.stopTimers();
		}		
	}
}
