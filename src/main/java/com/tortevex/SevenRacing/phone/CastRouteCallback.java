/*
 * Follows media routes for ChromeCastActivity. It counts the available routes to show or hide the
 * route button, and on selection or unselection it starts or ends the cast session and restores
 * the normal header. The route count, the cast flags in AppState and the activity's views are
 * shared with the other cast classes. On selection the order matters: the listener and the remote
 * player are set up, then the selected device is stored in the application, and only after that is
 * the client connected.
 */
package com.tortevex.SevenRacing.phone;

import android.annotation.SuppressLint;
import android.support.v7.media.MediaRouter;
import android.util.Log;
import android.view.View;

import com.google.android.gms.cast.CastDevice;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.network.ApiRequestManager;
import com.tortevex.SevenRacing.util.AppState;

final class CastRouteCallback extends MediaRouter.Callback {

    final ChromeCastActivity activity;

    private CastRouteCallback(ChromeCastActivity chromecastPlayerActivity) {
        activity = chromecastPlayerActivity;
    }

    CastRouteCallback(ChromeCastActivity chromecastPlayerActivity, byte byte0) {
        this(chromecastPlayerActivity);
    }

    @SuppressLint("NewApi")
    @Override
    public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo routeinfo) {
        Log.d("ChromecastPlayerActivity", "ChromecastPlayerActivity onRouteAdded");
        // Each add raises the number of known routes and each removal lowers it.
        activity.routeCount++;
        // Show the route button once the first route becomes available
        if (activity.routeCount == 1) {
            // The button appears only when the count goes from zero routes to one.
            activity.routeButton.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo routeinfo) {
        Log.d("ChromecastPlayerActivity", "ChromecastPlayerActivity onRouteRemoved");
        activity.routeCount--;
        // The cast UI is hidden only when the last route is gone. If the player
        // fragment is showing, back navigation closes it.
        if (activity.routeCount == 0) {
            activity.routeButton.setVisibility(View.GONE);
            // These steps undo the layout changes that LiveEventFragment makes: the player
            // container is hidden, the title bar gets the Racing colour back, and the menu and
            // logo reappear.
            activity.findViewById(R.id.linear_layout_chrome_player).setVisibility(View.GONE);
            activity.findViewById(R.id.relative_layout_title_bar).setBackgroundColor(activity.getResources().getColor(R.color.Racing));
            activity.findViewById(R.id.relative_layout_menu_icon).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.imageview_header_logo).setVisibility(View.VISIBLE);
            if (AppState.isChromecastPlayerVisible) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public final void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo routeinfo) {
        Log.d("ChromecastPlayerActivity", "ChromecastPlayerActivity onRouteSelected");
        // HomeClickListener reads isCastConnected to decide whether a live tap is cast or opened
        // in VideoPlayerActivity.
        AppState.isCastConnected = true;
        activity.progressBar.setVisibility(View.GONE);
        activity.playButton.setImageResource(R.drawable.play);
        activity.initCastListener();
        activity.initRemotePlayer();
        // The device is read from the route's extras and stored on the application before
        // connectCastClient runs.
        CastDevice castDevice = CastDevice.b(routeinfo.getExtras());
        ((ApiRequestManager)activity.getApplication()).setCastDevice(castDevice);
        activity.connectCastClient();
    }

    @Override
    public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo routeinfo) {
        Log.d("ChromecastPlayerActivity", "ChromecastPlayerActivity onRouteUnSelected");
        // Unlike a route removal, unselecting tears the session down and resets the header
        // whatever the route count is.
        AppState.isCastConnected = false;
        activity.disconnectCast();
        activity.sessionActive = false;
        activity.findViewById(R.id.linear_layout_chrome_player).setVisibility(View.GONE);
        activity.findViewById(R.id.relative_layout_title_bar).setBackgroundColor(activity.getResources().getColor(R.color.Racing));
        activity.findViewById(R.id.relative_layout_menu_icon).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.imageview_header_logo).setVisibility(View.VISIBLE);
        // Clearing isPlaying keeps LiveEventFragment from showing the pause icon the next time it
        // is created.
        ChromeCastActivity.isPlaying = false;
        if (AppState.isChromecastPlayerVisible) {
            activity.onBackPressed();
        }

    }
}
