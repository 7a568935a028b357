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
		slideshowTask.fragment.isVisible();
		// A hidden fragment stops its timers, so the slideshow does not keep running in the
		// background.
		if (slideshowTask.fragment.isVisible()) {
			if (slideshowTask.fragment.stringItems == null
					|| slideshowTask.fragment.stringItems.size() == 0) {
				return;
			}
			HomeFragment fragment = slideshowTask.fragment;
			// The index wraps around: with 3 items, index 2 advances to 3, which resets to 0.
			fragment.selectedIndex = 1 + fragment.selectedIndex;
			if (slideshowTask.fragment.selectedIndex == slideshowTask.fragment.stringItems
					.size()) {
				slideshowTask.fragment.selectedIndex = 0;
			}
			ImageLoader.getInstance()
					.displayImage((String) slideshowTask.fragment.stringItems
							.get(slideshowTask.fragment.selectedIndex),
									slideshowTask.fragment.promoRightsImage,
											 HomeFragment.imageOptions);
		} else {
			slideshowTask.fragment.stopTimers();
		}
	}
}
