/*
 * Runs VideoPlayerActivity end to end on Robolectric's shadow player. Every data source reports a
 * two-minute duration and each created player is collected. start() launches the screen with a
 * video_url extra and calls surfaceCreated on the view's callbacks so playback can begin. The
 * tracking and session ids and the app's resume position are reset first, since the screen reads
 * them. Idling the main looper drives preparation, timed progress, controller fades and error
 * delivery. The tests then check the static progress bar, toasts, player state and whether the
 * activity is finishing.
 */
package com.tortevex.SevenRacing.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevex.SevenRacing.FeedSupport;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.network.ApiRequestManager;
import com.tortevex.SevenRacing.phone.VideoPlayerActivity;
import com.tortevex.SevenRacing.util.AppState;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video player screen, its view and its controller, on Robolectric's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
	/**
	 * The t=__MFT__ value is rewritten by the screen before the player opens the url; the first
	 * test matches the rewritten form.
	 */
	private static final String URL = "http://admin.example/live/race1.m3u8?t=__MFT__";
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		// These ids appear in the rewritten token, as the pattern in the first test requires.
		AppState.trackingId = "T1";
		AppState.sessionId = "S9";
		AppState.liveNow = true;
		AppState.isTablet = false;
		// The resume position lives on the application object, which outlasts each activity, so it
		// is zeroed before each test.
		app().setResumePosition(0);
		// Every url plays for two minutes: the token the screen puts in holds a random number.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(120000, 0));
		// Collects players in creation order, so players.get(1) belongs to a second launch.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/**
	 * The Robolectric application is cast to ApiRequestManager, where the resume position is
	 * stored.
	 */
	private static ApiRequestManager app() {
		return (ApiRequestManager) RuntimeEnvironment.getApplication();
	}

	/** Starts the player screen on the url and lets its surface come up, as the window does. */
	private ActivityController<VideoPlayerActivity> start(String url) {
		// setup() runs create, start and resume; the surface callbacks are then called by hand,
		// because no real surface is made.
		ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("video_url", url)).setup();
		CustomVideoView view = view(controller);
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(view.getHolder());
		return controller;
	}

	private static CustomVideoView view(ActivityController<VideoPlayerActivity> controller) {
		return (CustomVideoView) controller.get().findViewById(R.id.videoView);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playsTheTokenisedUrlBehindTheProgressBarAndResumesAtTheStoredPosition() {
		ActivityController<VideoPlayerActivity> controller = start(URL);
		// Before preparation the static progress bar is visible; idling completes prepare and
		// hides it.
		assertEquals(View.VISIBLE, VideoPlayerActivity.progressBar.getVisibility());
		MediaPlayer player = players.get(0);
		// The __MFT__ value is replaced by a token carrying T1, S9 and a run of digits that varies
		// by run, hence a pattern rather than an exact url.
		assertTrue(shadowOf(player).getSourceUri().toString()
				.matches("http://admin\\.example/live/race1\\.m3u8\\?t=mfpT1_mflS9_mfs\\d+_mfdap"));
		idle();
		assertEquals(View.GONE, VideoPlayerActivity.progressBar.getVisibility());
		assertTrue(player.isPlaying());
		assertTrue(view(controller).isPlaying());

		// Left after 5 s (a call, say): the position is stored, and the next start resumes there.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// After five seconds of playback the full teardown stores 5000 ms; the second launch's
		// player must start at that position.
		controller.pause().stop().destroy();
		assertEquals(5000, app().getResumePosition());

		start(URL);
		idle();
		assertEquals(5000, players.get(1).getCurrentPosition());
		assertTrue(players.get(1).isPlaying());
	}

	@Test
	public void controllerShowsTimePausesResumesFadesAndCloses() {
		ActivityController<VideoPlayerActivity> controller = start(URL);
		idle();
		CustomVideoView view = view(controller);
		MediaController bar = view.mediaController;
		assertFalse(bar.isShowing());
		// The touch returns false but shows the controller; the idle lets it attach in the same
		// parent as the view.
		assertFalse(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		idle();
		assertSame(view.getParent(), bar.getParent());
		// The time reads 00:00 right after prepare, and 02:00 is the 120000 ms duration.
		assertEquals("00:00", text(bar, R.id.mediacontroller_time_current));
		assertEquals("02:00", text(bar, R.id.mediacontroller_time_total));

		View pause = bar.findViewById(R.id.mediacontroller_pause);
		// Each click toggles playback and swaps the button between the play and pause icons.
		pause.performClick();
		assertFalse(players.get(0).isPlaying());
		assertEquals(R.drawable.play, icon(pause));
		pause.performClick();
		assertTrue(players.get(0).isPlaying());
		assertEquals(R.drawable.pause, icon(pause));
		// Six seconds without input hide the controller and detach it from the parent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(bar.isShowing());
		assertNull(bar.getParent());

		bar.show();
		// Close finishes the activity, and the pause that follows stores 0 rather than the current
		// position.
		bar.findViewById(R.id.mediacontroller_close).performClick();
		assertTrue(controller.get().isFinishing());
		controller.pause();
		assertEquals(0, app().getResumePosition());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int icon(View button) {
		return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void keysAndTouchesControlPlaybackAndTheController() {
		CustomVideoView view = view(start(URL));
		idle();
		MediaPlayer player = players.get(0);
		// Play/pause and headset-hook keys are consumed and toggle playback; pausing shows the
		// controller and resuming hides it; stop pauses and play resumes.
		assertTrue(key(view, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
		assertFalse(player.isPlaying());
		assertTrue(view.mediaController.isShowing());
		assertTrue(key(view, KeyEvent.KEYCODE_HEADSETHOOK));
		assertTrue(player.isPlaying());
		assertFalse(view.mediaController.isShowing());
		assertTrue(key(view, KeyEvent.KEYCODE_MEDIA_STOP));
		assertFalse(player.isPlaying());
		assertTrue(key(view, KeyEvent.KEYCODE_MEDIA_PLAY));
		assertTrue(player.isPlaying());
		// Back and volume keys pass through untouched; any other key toggles the controller.
		assertFalse(key(view, KeyEvent.KEYCODE_BACK));
		assertFalse(view.mediaController.isShowing());
		key(view, KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(view.mediaController.isShowing());
		// A touch hides the showing controller and leaves playback running.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(view.mediaController.isShowing());
		assertTrue(player.isPlaying());
	}

	private static boolean key(View view, int code) {
		// Sends only ACTION_DOWN; the returned flag tells whether the view consumed the key.
		return view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	@Test
	public void bufferingShowsTheProgressBarAndToastsWhenOffline() {
		start(URL);
		idle();
		ShadowMediaPlayer player = shadowOf(players.get(0));
		// Calling the info listener directly simulates buffering starting and ending on the same
		// player.
		player.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(View.VISIBLE, VideoPlayerActivity.progressBar.getVisibility());
		// With a network present, buffering shows the bar but raises no toast.
		assertEquals(0, ShadowToast.shownToastCount());
		player.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertEquals(View.GONE, VideoPlayerActivity.progressBar.getVisibility());

		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the next buffering start also raise the offline toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		player.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(View.VISIBLE, VideoPlayerActivity.progressBar.getVisibility());
		assertEquals(app().getString(R.string.message2_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anErrorToastsStopsAndGoesBack() throws Exception {
		// An error reported by the player while it plays.
		ActivityController<VideoPlayerActivity> controller = start(URL);
		idle();
		CustomVideoView view = view(controller);
		// A server-died error on the playing player raises the toast, hides the bar and finishes
		// the activity; waitFor then waits for the view to drop its player.
		shadowOf(players.get(0)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		assertEquals("Error in playing media content.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, VideoPlayerActivity.progressBar.getVisibility());
		assertTrue(controller.get().isFinishing());
		FeedSupport.waitFor(() -> view.mPlayer == null);

		// A url the player cannot open at all.
		String missing = "http://admin.example/live/missing.m3u8";
		// The shadow throws this IOException when the url is set as the data source, so opening
		// fails during start rather than during playback.
		ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("not found"));
		// Cleared so the following toast assert can be met only by the second activity.
		ShadowToast.reset();
		ActivityController<VideoPlayerActivity> second = start(missing);
		assertEquals("Error in playing media content.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, VideoPlayerActivity.progressBar.getVisibility());
		assertTrue(second.get().isFinishing());
	}
}
