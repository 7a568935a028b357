/*
 * Handles taps on the home screen's live tile. When AppState.liveNow is set and a network is
 * available, it takes the current live event from HomeFragment's list. If a cast is connected, it
 * fills the AppState playback fields and swaps in a LiveEventFragment; otherwise it opens
 * VideoPlayerActivity with the stream URL. Without a network it shows an alert that its OK button
 * dismisses. Any other view id, or liveNow being false, does nothing.
 */
package com.tortevex.SevenRacing.phone;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.model.BroadcastItem;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;

final class HomeClickListener implements android.view.View.OnClickListener {
    final HomeFragment fragment;

    HomeClickListener(HomeFragment homefragment) {
        fragment = homefragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                VideoPlayerActivity.class);
        AlertDialog alertdialog = (new
                AlertDialog.Builder(fragment
                .getActivity())).create();
        // The fragment is built before the switch, whichever view was tapped. It is handed
        // HomeFragment's play button, player layout, header views and live event image so that it
        // can change them in place.
        LiveEventFragment liveeventfragment = LiveEventFragment.newInstance(fragment.playButton, fragment.chromePlayerLayout, fragment.headerLogo, fragment.menuIconLayout, fragment.titleBarLayout, HomeFragment.liveEventImage);
        switch (v.getId()) {
            case R.id.relative_layout_live:
                Log.d("AppConstants.isLiveEvent", (new StringBuilder())
                        .append(AppState.liveNow).toString());
                if (!AppState.liveNow) {
                    break;
                }
                // get(currentLiveIndex) throws IndexOutOfBoundsException if an earlier tap cleared
                // the list and it was not refilled.
                if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
                    // Plays the event shown as live. Both play paths clear the list, so it must be
                    // refilled before the next tap.
                    BroadcastItem broadcastitem =  HomeFragment.eventList.get(HomeFragment.currentLiveIndex);
                    if (AppState.isCastConnected) {
                        // The live stream is cast as index 0. Comparing it with castingVideoIndex
                        // tells LiveEventFragment whether to reset the icon to play.
                        AppState.requestedVideoIndex = 0;
                        // A different video than the one being cast counts as a new request
                        if (AppState.castingVideoIndex == AppState.requestedVideoIndex) {
                            AppState.isAnotherVideoRequest = false;
                        } else {
                            AppState.isAnotherVideoRequest = true;
                        }
                        AppState.isLiveStream = true;
                        FlurryAgent.logEvent("LIVE_STREAM_PLAY_ON_CHROMECAST");
                        // The cast image URL is set to the stream URL, the same value as videoUrl.
                        AppState.castImageUrl = broadcastitem.getStreamUrl();
                        AppState.videoUrl = broadcastitem.getStreamUrl();
                        AppState.videoTitle = broadcastitem.getProgramTitle();
                        fragment.replaceFragment(liveeventfragment, true);
                         HomeFragment.eventList.clear();
                    } else {
                        // On the local path, videoUrl holds the item's nid, while the stream URL
                        // reaches the player through the video_url extra.
                        AppState.videoUrl = broadcastitem.getNid();
                        intent.putExtra("video_url", broadcastitem.getStreamUrl());
                        fragment.getActivity().startActivity(intent);
                         HomeFragment.eventList.clear();
                        return;
                    }
                } else {
                    alertdialog.setMessage(fragment.getActivity().getResources().getString(R.string.message_network));
                    alertdialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogDismissListener(this, alertdialog));
                    alertdialog.show();
                }
                return;

        }
    }
}
