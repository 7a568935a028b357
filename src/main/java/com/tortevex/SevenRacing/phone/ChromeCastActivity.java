/*
 * Base activity that sends the current AppState video to a Cast receiver and controls its
 * playback. setupViews wires the play button, the route button and MediaRouter discovery, and when
 * isCastConnected reports true it rebuilds the listener, the remote player and a new client, in
 * that order. The client and the device are kept on ApiRequestManager rather than on the activity.
 * startPlayback loads the video and starts a one-second position poll. togglePlayback pauses,
 * resumes or fully reloads. disconnectCast resets the session flags, and onPause and onResume stop
 * and restart the poll timer.
 */
package com.tortevex.SevenRacing.phone;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.cast.a;
import com.google.android.gms.cast.j;
import com.google.android.gms.cast.k;
import com.google.android.gms.cast.q;
import com.google.android.gms.cast.s;
import com.google.android.gms.cast.t;
import com.google.android.gms.cast.u;
import com.google.android.gms.cast.y;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.network.ApiRequestManager;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;

import java.io.IOException;
import java.util.Timer;

/**
 * Subclasses must call setupViews before startPlayback or togglePlayback, because playButton and
 * progressBar are only assigned there. Their layout must also provide the view ids looked up in
 * this class.
 */
public abstract class ChromeCastActivity extends FragmentActivity {

	
	private MediaRouter mediaRouter;
	private MediaRouteSelector routeSelector;
	private MediaRouter.Callback mediaRouterCallback;
	protected y remotePlayer;
	private k castListener;
	/**
	 * Holds the int-cast value read from the remote player on each startPlayback.
	 */
	private int savedPosition = 0;
	boolean pendingCast = false;
	boolean castStarted = false;
	/**
	 * While false, togglePlayback does nothing. disconnectCast sets it back to false.
	 */
	protected boolean sessionActive;
	/**
	 * Set by disconnectCast so that the next play goes through startPlayback and loads the media
	 * again, instead of resuming.
	 */
	boolean needsLoad = false;
	/**
	 * Static, so one value is shared by every instance of every subclass. togglePlayback uses it
	 * to choose between pause and play.
	 */
	protected static boolean isPlaying ;
	int routeCount ; 
	
	RelativeLayout controlLayout;
	protected ProgressBar progressBar;
	protected MediaRouteButton routeButton;
	protected ImageView playButton;
	protected TextView titleView;
	protected Handler handler;
	ImageView overlayView;
	private Timer progressTimer;
	private final String logTag = "ChromecastPlayerActivity";
	/**
	 * Passed to q.a to build the control category that the route selector filters discovered
	 * routes on.
	 */
	private final String appId = "YOUR_CAST_APP_ID";
	
	public ChromeCastActivity(){
		routeCount = 0;
	}

	// Tears down when the receiver app is gone, otherwise re-registers the media channel.
	void reconnectChannels(Bundle connectionHint) {
		// A null connectionHint takes the re-register path.
		if (connectionHint != null
				&& connectionHint.getBoolean("com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING")) {
			disconnectCast();
		} else {
			try {
				l apiClient = ((ApiRequestManager) getApplication())
						.getApiClient();
				// Skipped silently when either the client or the player is missing. Failures are
				// only logged.
				if (apiClient != null && remotePlayer != null) {
					a.c.a(apiClient, remotePlayer.d(), remotePlayer);
				}
			} catch (IOException e) {
				Log.e(logTag, e.toString());
			} catch (IllegalStateException e) {
				Log.e(logTag, e.toString());
			}
		}
	}

	private boolean isCastConnected() {
		l apiClient = ((ApiRequestManager) getApplication())
				.getApiClient();
		if (apiClient != null && apiClient.c()) {
			return true;
		} else {
			return false;
		}
	}

	final void initCastListener() {
		castListener = new CastStatusCallback(this);
	}

	final void initRemotePlayer() {
		remotePlayer = new y();
		remotePlayer.a(new MediaStatusListener(this));
		remotePlayer.a(new CastSessionListener(this));
	}

	/**
	 * castListener must already be set by initCastListener, otherwise null is passed in with the
	 * device.
	 */
	final void connectCastClient() {
		j apiOptionsBuilder = com.google.android.gms.cast.i
				.a(((ApiRequestManager) getApplication()).getCastDevice(),
						castListener);
		CastConnectionCallbacks connectionCallbacks = new CastConnectionCallbacks(
				this, (byte) 0);
		CastConnectionFailedListener connectionFailedListener = new CastConnectionFailedListener(
				this, (byte) 0);
		// The client is stored on the application before apiClient.a() is called, so any later
		// getApiClient call returns this client.
		l apiClient = new m(this)
				.a(a.b, apiOptionsBuilder.a())
				.a(connectionCallbacks).a(connectionFailedListener).a();
		((ApiRequestManager) getApplication()).setApiClient(apiClient);
		apiClient.a();
	}

	final void disconnectCast() {
		l apiClient = ((ApiRequestManager) getApplication())
				.getApiClient();
		if (apiClient != null && apiClient.c()) {
			// Receiver teardown runs only when castStarted is set. castStarted is cleared even if
			// an IOException was logged.
			if (castStarted) {
				try {
					a.c.a(apiClient);
					if (remotePlayer != null) {
						a.c.b(apiClient,
								remotePlayer.d());
						// Once this is null, startPlayback and togglePlayback do nothing until
						// initRemotePlayer runs again.
						remotePlayer = null;
					}
				} catch (IOException e) {
					Log.e(logTag,
							"Exception while removing or disconnecting application from chromecast"
									+ e);
				}
				castStarted = false;
			}

			apiClient.b();
		}

		((ApiRequestManager) getApplication()).setCastDevice(null);
		sessionActive = false;
		needsLoad = true;

	}

	protected final void startPlayback() {

		// Without a remote player, nothing happens: no analytics, no UI change and no timer.
		if (remotePlayer != null) {

			if (AppState.isLiveStream) {
				FlurryAgent.logEvent("LIVE_STREAM_PLAY_ON_CHROMECAST");
			} else {

				FlurryAgent.logEvent("VOD_PLAY_ON_CHROMECAST");
			}

			playButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			// The long value is narrowed with an int cast.
			savedPosition =(int) remotePlayer
					.b();
			// A new play replaces the polling of the one before.
			if (progressTimer != null)
				progressTimer.cancel();
			progressTimer = new Timer();

			// First poll after 100 ms, then every 1000 ms, for example at 0.1 s, 1.1 s, 2.1 s.
			progressTimer.scheduleAtFixedRate(new PositionPollTask(this, (byte) 0), 100,
					1000);
			u metadata = new u(0);
			metadata.a("com.google.android.gms.cast.metadata.TITLE", AppState.videoTitle);
			// The media is built from AppState.videoUrl with content type "video/mp4" and carries
			// the title metadata above.
			s media = new t(AppState.videoUrl)
					.a("video/mp4")
					.a().a(metadata)
					.b();

			try {
				
				l apiClient = ((ApiRequestManager) getApplication())
						.getApiClient();
				remotePlayer.a(apiClient, media).a(
						new SessionResultCallback(this));
			} catch (Exception exception) {
				Log.e(logTag, exception.toString());
			}

		}

	}
	

	protected final void setupViews(ImageView overlayImage,
			RelativeLayout controlLayout) {
		
		overlayView = overlayImage;
		overlayView.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressBarId);
		handler = new Handler();
		playButton = (ImageView) findViewById(R.id.buttonId);
		this.controlLayout = controlLayout;

		findViewById(R.id.imageview_header_logo);
		findViewById(R.id.relative_layout_menu_icon);
		findViewById(R.id.relative_layout_title_bar);

		playButton.setOnClickListener(new PlayPauseClickListener(this));

		routeButton = (MediaRouteButton) findViewById(R.id.media_route_button);

		mediaRouter = MediaRouter.getInstance(getApplicationContext());

		routeSelector = new MediaRouteSelector.Builder()
				.addControlCategory(q.a(appId)).build();

		mediaRouterCallback = new CastRouteCallback(this, (byte) 0);

		routeButton.setRouteSelector(routeSelector);

		if (mediaRouter != null) {
			// add the callback to start the route discovery
			mediaRouter.addCallback(routeSelector, mediaRouterCallback,
					MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
			
			Log.i(logTag,"ChromecastPlayerActivity"+"initializeChromecast is Connected="
					+isCastConnected());

			// The order matters: connectCastClient reads castListener and needs the player's
			// listeners in place, so both are created first.
			if (isCastConnected()) {

				initCastListener();
				initRemotePlayer();
				connectCastClient();
			}

		}
	}
	

	protected final void togglePlayback() {

		// Does nothing until a session is active and a player exists.
		if (remotePlayer == null || !sessionActive) {
			return;
		}
		try {
			l apiClient = ((ApiRequestManager) getApplication())
					.getApiClient();
			// When isPlaying is true the pause path runs and the button shows the play icon;
			// otherwise the play path runs and it shows the pause icon.
			if (isPlaying) {
				remotePlayer.a(apiClient);
				playButton.setImageResource(R.drawable.play);

				if (AppState.isLiveStream) {
					FlurryAgent.logEvent("LIVE_STREAM_PAUSE_ON_CHROMECAST");
				} else {

					FlurryAgent.logEvent("VOD_PAUSE_ON_CHROMECAST");
				}
				
				AppUtils.trackEvent(this, "CHROMECAST", "PAUSE",
						AppState.videoUrl, 0);
			}

			else {

				
				
				if (AppState.isLiveStream) {
					FlurryAgent.logEvent("LIVE_STREAM_PLAY_ON_CHROMECAST");
				} else {

					FlurryAgent.logEvent("VOD_PLAY_ON_CHROMECAST");
				}
				
				// PLAY is tracked only when a subclass has set titleView, while PAUSE is tracked
				// unconditionally.
				if (titleView != null) {
					AppUtils.trackEvent(this, "CHROMECAST", "PLAY",
							AppState.videoUrl, 0);
				}

				
				// needsLoad is consumed once, so only the first play after a disconnect does a
				// full load.
				if (needsLoad) {
					needsLoad = false;
					startPlayback();

				} else {
					remotePlayer.b(apiClient);
				}
				
				playButton.setImageResource(R.drawable.pause);
			}
		} catch (IllegalStateException e) {
			Log.e(logTag, e.toString());
		}

	}
	
	@Override
	public void onBackPressed() {
		// An exception from the superclass is printed, and the header views are still restored
		// afterwards.
		try {
			super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.linear_layout_chrome_player).setVisibility(View.GONE);
		findViewById(R.id.relative_layout_title_bar).setBackgroundColor(getResources().getColor(R.color.Racing));
		findViewById(R.id.relative_layout_menu_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.imageview_header_logo).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		// The route callback is removed only when the activity is finishing. Otherwise it stays
		// registered, and onResume adds it again.
		if (isFinishing()) {
			if (mediaRouter != null) {
				mediaRouter.removeCallback(mediaRouterCallback);
			}
		}
		// Position polling stops while paused; onResume starts it on a new timer.
		if (progressTimer != null)
			progressTimer.cancel();

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mediaRouter != null) {
			mediaRouter.addCallback(routeSelector, mediaRouterCallback,
					MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
		}

		// Polling resumes only if startPlayback has created a timer; onPause cancelled that one.
		if (mediaRouter != null && progressTimer != null) {

			// A new Timer is needed because a cancelled java.util.Timer cannot schedule further
			// tasks.
			progressTimer = new Timer();
			progressTimer.scheduleAtFixedRate(new PositionPollTask(this, (byte) 0), 100,
					1000);

		}

	}

}
