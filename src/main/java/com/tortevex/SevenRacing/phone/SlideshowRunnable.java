/*
 * Advances HomeFragment's promo slideshow by one image per tick while the fragment is visible,
 * wrapping the index past the end. Once the fragment is no longer visible, it stops the fragment's
 * timers.
 */
package com.tortevex.SevenRacing.phone;

import com.nostra13.universalimageloader.core.ImageLoader;

final class SlideshowRunnable implements
		Runnable {
	final SlideshowTimerTask slideshowTask;

	SlideshowRunnable(SlideshowTimerTask slideshowtimertask) {
		slideshowTask = slideshowtimertask;
	}

	@Override
	public final void run() {
		if (slideshowTask.fragment.isVisible()) {
			// A missing or empty list leaves the index and the image unchanged but keeps the
			// timers running.
			if (slideshowTask.fragment.promoUrls == null
					|| slideshowTask.fragment.promoUrls.size() == 0) {
				return;
			}
			// With three URLs and selectedIndex at 2, the increment gives 3, which equals the
			// size, so the index wraps to 0.
			slideshowTask.fragment.selectedIndex++;
			if (slideshowTask.fragment.selectedIndex == slideshowTask.fragment.promoUrls
					.size()) {
				slideshowTask.fragment.selectedIndex = 0;
			}
			ImageLoader.getInstance()
					.displayImage(slideshowTask.fragment.promoUrls
							.get(slideshowTask.fragment.selectedIndex),
									slideshowTask.fragment.promoRightsImage,
											 HomeFragment.imageOptions);
		} else {
			slideshowTask.fragment.stopTimers();
		}
	}
}
