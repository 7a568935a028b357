/*
 * Exercises CustomVideoView against Robolectric's ShadowMediaPlayer. Setup registers a ten-second
 * media entry for one url, collects every player the view creates, and places the view full size
 * in a frame inside a bare activity with a MediaController attached. The state test walks idle,
 * preparing, playing, paused, completed and back to idle by calling the surface callbacks by hand
 * and idling the main looper, where the shadow delivers prepare and completion. The scale test
 * sets the video size directly and reads the layout params each mode writes. The seek bar test
 * gives the controller a fake PlayerControl to check the mapping between bar thousandths and
 * milliseconds.
 */
package com.tortevex.SevenRacing.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortevex.SevenRacing.FeedSupport;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.phone.VideoPlayerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** The video view's states and scale modes, the controller's seek bar. */
@RunWith(RobolectricTestRunner.class)
public class CustomVideoViewTest {
	/**
	 * Registered in setUp with a 10000 ms duration, which is what getDuration reports once
	 * prepared.
	 */
	private static final String URL = "http://admin.example/videos/highlights.m3u8";
	/**
	 * Filled by the shadow's create listener in creation order, so players.get(0) is the first
	 * player opened and the size counts how many were opened.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private Activity activity;
	private CustomVideoView view;

	@Before
	public void setUp() {
		// progressBar is static on VideoPlayerActivity; it is cleared so a bar left by another
		// test's activity plays no part here.
		VideoPlayerActivity.progressBar = null;
		// A 10000 ms duration with no preparation delay, so prepare completes on the next main
		// looper idle.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new MediaInfo(10000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		view = new CustomVideoView(activity);
		frame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Attaching the frame to the activity gives the view a window and layout params, which the
		// scale asserts read back.
		activity.setContentView(frame);
		// Attached after the view is in place; the tests reach the controller as
		// view.mediaController.
		view.setMediaController(new MediaController(activity));
	}

	/**
	 * Robolectric creates no real surface, so every registered callback's surfaceCreated is called
	 * by hand; this is what lets the view open or resume its player.
	 */
	private void surfaceCreated() {
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(view.getHolder());
	}

	@Test
	public void statesRecordRequestsUntilPreparedThenPlayPauseCompleteAndRelease() throws Exception {
		// No surface yet: nothing opens.
		view.setVideoUri(Uri.parse(URL));
		assertNull(view.mPlayer);
		assertEquals(CustomVideoView.STATE_IDLE, view.currentState);

		// Preparing: play and seek are only recorded, the controller stays disabled.
		surfaceCreated();
		assertEquals(1, view.currentState);
		view.start();
		view.seekTo(4000);
		// Before preparation, start and seekTo only record the target state and the pending seek.
		// The player is untouched, so position reads 0, duration -1 and the controller stays
		// disabled.
		assertEquals(CustomVideoView.STATE_PLAYING, view.targetState);
		assertEquals(4000, view.pendingSeek);
		assertFalse(view.isPlaying());
		assertEquals(0, view.getCurrentPosition());
		assertEquals(-1, view.getDuration());
		assertFalse(view.mediaController.isEnabled());

		// Prepared: the recorded seek and play are carried out.
		shadowOf(Looper.getMainLooper()).idle();
		// Idling ran prepare; the view applied the recorded 4000 ms seek, cleared pendingSeek to
		// 0, and started playback.
		MediaPlayer player = players.get(0);
		assertEquals(CustomVideoView.STATE_PLAYING, view.currentState);
		assertTrue(player.isPlaying());
		assertEquals(4000, player.getCurrentPosition());
		assertEquals(0, view.pendingSeek);
		assertEquals(10000, view.getDuration());
		assertTrue(view.mediaController.isEnabled());

		// Paused, then a new surface resumes the same player.
		view.pause();
		assertEquals(CustomVideoView.STATE_PAUSED, view.currentState);
		assertFalse(player.isPlaying());
		surfaceCreated();
		assertEquals(CustomVideoView.STATE_PLAYING, view.currentState);
		assertTrue(player.isPlaying());
		// The same player is resumed rather than reopened, shown by the list still holding one
		// entry.
		assertEquals(1, players.size());

		// Played to the end: completed, the controller shows, and a surface change does not restart it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		// Seven seconds covers the 6000 ms left after starting at 4000 ms in a 10000 ms video, so
		// completion has fired and the controller is shown.
		assertEquals(CustomVideoView.STATE_PLAYBACK_COMPLETED, view.currentState);
		assertEquals(CustomVideoView.STATE_PLAYBACK_COMPLETED, view.targetState);
		assertTrue(view.mediaController.isShowing());
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceChanged(view.getHolder(), 0, 0, 0);
		assertFalse(player.isPlaying());

		// Stopped: the player is released and the view holds none.
		view.stopPlayback(false);
		// The release is awaited with waitFor until the view holds no player and is idle; only
		// then is the shadow's END state checked.
		FeedSupport.waitFor(() -> view.mPlayer == null && view.currentState == CustomVideoView.STATE_IDLE);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-mdpi")
	public void scaleModesKeepStretchFitOrCoverTheWindow() {
		// A sample aspect ratio of 4:3, matching the 320x240 source, passed to every scale call
		// below.
		final float sar = 4 / 3f;
		view.videoWidth = 320;
		view.videoHeight = 240;
		// 0: a video smaller than the 640x360 window keeps its own height.
		view.setVideoScale(0, sar);
		assertSize(320, 240);
		assertEquals(0, view.scaleMode);
		// 2: the whole window.
		view.setVideoScale(2, sar);
		assertSize(640, 360);
		// 3: covers the window, the height overshooting.
		view.setVideoScale(3, sar);
		// Cover scales to the window width: 640 / (4/3) = 480 tall, overshooting the 360 height.
		assertSize(640, 480);
		// 1, and 0 for a video larger than the window: fits inside it.
		view.setVideoScale(1, sar);
		// Fit is limited by the window height: 360 * 4/3 = 480 wide, which stays inside 640.
		assertSize(480, 360);
		view.videoWidth = 1280;
		view.videoHeight = 720;
		// A 1280x720 video exceeds the 640x360 window, so mode 0 falls back to fitting and gives
		// 480x360 again.
		view.setVideoScale(0, sar);
		assertSize(480, 360);
		// videoAspect keeps the 4/3 passed in, not the 1280/720 ratio of the video size.
		assertEquals(sar, view.videoAspect, 0f);

		// Measured at the video's size where the parent leaves it free, else at the parent's.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// With both specs UNSPECIFIED the view measures at the last set video size, 1280x720.
		assertEquals(1280, view.getMeasuredWidth());
		assertEquals(720, view.getMeasuredHeight());
		view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
		// EXACTLY 600 is taken as given, and AT_MOST 300 caps the 720 video height.
		assertEquals(600, view.getMeasuredWidth());
		assertEquals(300, view.getMeasuredHeight());
	}

	/**
	 * Reads the layout params that setVideoScale wrote, not the measured size.
	 */
	private void assertSize(int width, int height) {
		assertEquals(width, view.getLayoutParams().width);
		assertEquals(height, view.getLayoutParams().height);
	}

	/** A player the controller drives: a position, a duration, the seeks asked of it. */
	private static final class Player implements PlayerControl {
		int duration;
		int position;
		int buffered;
		/**
		 * Every seekTo is logged in order, so tests can tell how many seeks a drag produced and at
		 * which millisecond.
		 */
		final List<Integer> seeks = new ArrayList<Integer>();

		public void start() {
		}

		public void pause() {
		}

		public int getDuration() {
			return duration;
		}

		public int getCurrentPosition() {
			return position;
		}

		public void seekTo(int pos) {
			seeks.add(pos);
		}

		public boolean isPlaying() {
			return true;
		}

		public int getBufferPercentage() {
			return buffered;
		}
	}

	@Test
	public void seekBarMapsThousandthsToTheDurationBothWays() {
		MediaController controller = view.mediaController;
		Player player = new Player();
		controller.setMediaPlayer(player);
		SeekBar bar = (SeekBar) controller.findViewById(R.id.mediacontroller_seekbar);
		TextView current = (TextView) controller.findViewById(R.id.mediacontroller_time_current);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();

		// Position to bar: 30 s of 120 s is 250, buffered 40 % is 400.
		player.duration = 120000;
		player.position = 30000;
		player.buffered = 40;
		// The bar spans 1000 steps: 30000 * 1000 / 120000 = 250, and the 40 % buffer maps to 40 *
		// 10 = 400.
		controller.updateProgress();
		assertEquals(1000, bar.getMax());
		assertEquals(250, bar.getProgress());
		assertEquals(400, bar.getSecondaryProgress());
		assertEquals("00:30", current.getText().toString());

		// Bar to position: a drag shows the time and seeks once, on release.
		listener.onStartTrackingTouch(bar);
		assertTrue(controller.dragging);
		bar.setProgress(750);
		// 750 thousandths of 120000 ms is 90000 ms, shown as 01:30 during the drag; no seek
		// happens until release.
		listener.onProgressChanged(bar, 750, true);
		assertEquals("01:30", current.getText().toString());
		assertTrue(player.seeks.isEmpty());
		listener.onStopTrackingTouch(bar);
		// Release issues exactly one seek, at the 90000 ms the bar last showed.
		assertEquals(List.of(90000), player.seeks);
		assertFalse(controller.dragging);
		// Seeking while dragging: each change seeks; changes not made by the user do nothing.
		controller.seekWhileDragging = true;
		// With seekWhileDragging on, 500 thousandths seeks at once to 60000 ms; the next change is
		// flagged as not from the user and adds no seek.
		listener.onProgressChanged(bar, 500, true);
		listener.onProgressChanged(bar, 100, false);
		assertEquals(List.of(90000, 60000), player.seeks);

		// A live stream (no duration) leaves the bar at 0.
		player.duration = 0;
		controller.updateProgress();
		assertEquals(0, bar.getProgress());
	}
}
