/*
 * Handles taps on the live panel. When a network is available, it plays the live event through
 * LiveEventFragment if a cast session is connected, or through VideoPlayerActivity otherwise; when
 * offline, it shows an alert that DialogDismissListener closes. Each playback path then clears the
 * shared event list, so returning to HomeFragmentTablet makes its onResume fetch the feed again.
 */
package com.tortevex.SevenRacing.tablet;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.model.BroadcastItem;
import com.tortevex.SevenRacing.phone.LiveEventFragment;
import com.tortevex.SevenRacing.phone.VideoPlayerActivity;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;

/**
 * Acts only while AppState.liveNow is true. It plays the event at currentEventIndex, the one
 * shown as live.
 */
final class PlayClickListener implements View.OnClickListener {
	/**
	 * Supplies the activity, the host views and replaceFragment.
	 */
	final HomeFragmentTablet fragment;
	
	PlayClickListener(HomeFragmentTablet f) {
		fragment = f;
	}


	@Override
	public final void onClick(View view) {

		 
		if(AppState.liveNow){
			boolean isNetworkAvailable = AppUtils
					.isNetworkAvailable(fragment.getActivity());

			if (isNetworkAvailable) {
				// An empty list is skipped silently; otherwise currentEventIndex must point into
				// it, as CallFutureEvents sets it together with the live flag.
				if(HomeFragmentTablet.events.size()>0){
					BroadcastItem event = HomeFragmentTablet.events.get(HomeFragmentTablet.currentEventIndex);

					if (AppState.isCastConnected) {
						// isAnotherVideoRequest is false only when the casting index is already 0.
						AppState.requestedVideoIndex = 0;
						if (AppState.castingVideoIndex == AppState.requestedVideoIndex) {
							AppState.isAnotherVideoRequest = false;
						} else {
							AppState.isAnotherVideoRequest = true;
						}
						AppState.isLiveStream = true;

						FlurryAgent.logEvent("LIVE_STREAM_PLAY_ON_CHROMECAST");

						// set cast url and title for content selected
						AppState.videoUrl = event.getStreamUrl();
						AppState.videoTitle = event.getProgramTitle();

						LiveEventFragment liveEventFragment = LiveEventFragment
								.newInstance(fragment.playButton, fragment.chromePlayerLayout,
										fragment.headerLogo, fragment.menuIconLayout,
										fragment.titleBarLayout, HomeFragmentTablet.liveImage);

						// Added to the back stack, so Back returns to the home screen.
						fragment.replaceFragment(liveEventFragment, true);
						HomeFragmentTablet.events.clear();
					} else {

						// AppState.videoUrl gets the nid, and the stream URL goes into the
						// "video_url" extra.
						Intent intent = new Intent(fragment.getActivity(),
								VideoPlayerActivity.class);
						AppState.videoUrl = event.getNid();
						intent.putExtra("video_url", event.getStreamUrl());
						fragment.getActivity().startActivity(intent);
					HomeFragmentTablet.events.clear();

					}
				}
				
			} else {
				// Offline while live: an alert with a single OK button, closed by
				// DialogDismissListener.
				final AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity()).create();
				alertDialog.setMessage(fragment.getActivity().getResources().getString(R.string.message_network));
				alertDialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, "OK",
						new DialogDismissListener(this, alertDialog));
				alertDialog.show();
			}
		}
	}	
	
}
