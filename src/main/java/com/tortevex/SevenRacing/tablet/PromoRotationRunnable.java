package com.tortevex.SevenRacing.tablet;

import com.a.a.b.f_2;

/**
 * Advances the promo index with wraparound. For 3 URLs the index goes 0→1→2→0, starting from
 * promoIndex. If the fragment is not visible, the timers are cancelled. onCreateView schedules new
 * ones.
 */
final class PromoRotationRunnable implements Runnable {
	final PromoTimerTask timerTask;
	
	PromoRotationRunnable(PromoTimerTask t) {
		timerTask = t;
	}
	
	@Override
	public final void run() {
		timerTask.fragment.isVisible();
		if (timerTask.fragment.isVisible()) {
			if (timerTask.fragment.promoUrls == null
					|| timerTask.fragment.promoUrls.size() == 0) {
				return;
			}

			
			
			timerTask.fragment.promoIndex++;
			if (timerTask.fragment.promoIndex == timerTask.fragment.promoUrls.size()) {
				timerTask.fragment.promoIndex = 0;
			}

			
			f_2.a().a(timerTask.fragment.promoUrls.get(timerTask.fragment.promoIndex),
					timerTask.fragment.promoRightImage, HomeFragmentTablet.imageOptions);

		} else {
			// Clean up timers
			timerTask.fragment.stopTimers();
		}		
	}
}
