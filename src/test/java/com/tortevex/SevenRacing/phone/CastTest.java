/*
 * Drives the home activity against a served live-feed sample. It selects the cast route, taps the
 * live area and presses play, then checks the state the cast path leaves behind. castLive holds
 * that shared sequence, and each test carries on from it. One test follows loading, play, pause
 * and route unselection; another counts position polls through the activity's handler across pause
 * and resume; a third replays route additions and removals. Static cast flags, the video url and
 * title, and ChromeCastActivity.isPlaying are reset first, since they outlive an activity. The
 * loaded media's fields are read by reflection.
 */
package com.tortevex.SevenRacing.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.tortevex.SevenRacing.BaseFragmentActivity;
import com.tortevex.SevenRacing.FeedSupport;
import com.google.android.gms.common.api.l;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.network.ApiRequestManager;
import com.tortevex.SevenRacing.util.AppState;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Casting the live stream from the phone's home screen to the stand-in cast device. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

	@Before
	public void setUp() throws Exception {
		// Serves the live sample, so the home screen loads a live event for castLive to wait for.
		FeedSupport.serve(new File("samples/feed-live"));
		// These statics outlive a test; they are reset so each run starts disconnected with
		// nothing chosen to play.
		AppState.isCastConnected = false;
		AppState.isChromecastPlayerVisible = false;
		AppState.videoUrl = null;
		AppState.videoTitle = null;
		ChromeCastActivity.isPlaying = false;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The home screen with the live event, the cast route selected (nothing chosen to load yet),
	 * the live area tapped and the play button pressed.
	 */
	private static ActivityController<BaseFragmentActivity> castLive() throws Exception {
		ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
		BaseFragmentActivity activity = controller.get();
		// The feed loads off the main thread; waiting for a non-empty event list and liveNow
		// ensures the live area has something to play.
		FeedSupport.waitFor(() -> HomeFragment.eventList != null && !HomeFragment.eventList.isEmpty() && AppState.liveNow);
		View castButton = activity.findViewById(R.id.media_route_button);
		assertEquals(View.VISIBLE, castButton.getVisibility());
		// Selecting the route connects, yet sessionActive stays false because nothing has been
		// loaded yet.
		castButton.performClick();
		idle();
		assertTrue(AppState.isCastConnected);
		assertFalse(activity.sessionActive);
		// With the route connected, tapping live and then play sends the live stream to the cast
		// path instead of the local player.
		activity.findViewById(R.id.relative_layout_live).performClick();
		idle();
		activity.findViewById(R.id.buttonId).performClick();
		idle();
		return controller;
	}

	@Test
	public void castButtonConnectsLaunchesLoadsTheLiveStreamPlaysPausesAndUnselects() throws Exception {
		BaseFragmentActivity activity = castLive().get();
		l client = ((ApiRequestManager) activity.getApplication()).getApiClient();
		assertTrue(client.c());
		assertEquals("YOUR_CAST_APP_ID", client.application);
		Object media = activity.remotePlayer.a();
		// The loaded media must carry the live stream url from the feed as contentId and the
		// event's title under the cast title key.
		assertEquals("http://admin.example/live/race1.m3u8", field(media, "contentId"));
		assertEquals("Race 1: the final", ((Map<?, ?>) field(field(media, "metadata"), "values"))
				.get("com.google.android.gms.cast.metadata.TITLE"));

		// The cast player screen replaces home, the header gives way to it.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LiveEventFragment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_layout_chrome_player).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageview_header_logo).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.relative_layout_menu_icon).getVisibility());

		// Playing: pause icon, no spinner; the button pauses and resumes, the icon following.
		ImageView play = (ImageView) activity.findViewById(R.id.buttonId);
		View spinner = activity.findViewById(R.id.progressBarId);
		assertPlayer(play, spinner, R.drawable.pause);
		assertEquals(2, activity.remotePlayer.c().b());
		play.performClick();
		idle();
		assertPlayer(play, spinner, R.drawable.play);
		assertEquals(3, activity.remotePlayer.c().b());
		play.performClick();
		idle();
		assertPlayer(play, spinner, R.drawable.pause);
		assertEquals(2, activity.remotePlayer.c().b());

		// A second click on the cast button unselects the route: disconnected, header back, home back.
		activity.findViewById(R.id.media_route_button).performClick();
		idle();
		assertFalse(client.c());
		assertFalse(AppState.isCastConnected);
		assertHeaderRestored(activity);
	}

	@Test
	public void positionIsPolledForTheLastPlayOnlyAndNotWhilePaused() throws Exception {
		ActivityController<BaseFragmentActivity> controller = castLive();
		BaseFragmentActivity activity = controller.get();
		AtomicInteger polls = new AtomicInteger();
		// A handler subclass that counts every message scheduled on it; it is swapped in so the
		// test sees the activity's polling while delivery stays unchanged.
		activity.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message message, long uptimeMillis) {
				polls.incrementAndGet();
				return super.sendMessageAtTime(message, uptimeMillis);
			}
		};
		// Played again, then paused: no poll.
		activity.startPlayback();
		// Pausing must stop the polling startPlayback began; the 1300 ms sleep exceeds a
		// one-second interval, so a live poller would show.
		controller.pause();
		polls.set(0);
		Thread.sleep(1300);
		assertEquals(0, polls.get());
		// Resumed (twice over): one poll 100 ms on, then one a second.
		controller.resume().pause().resume();
		polls.set(0);
		Thread.sleep(1500);
		assertTrue(polls.get() >= 1 && polls.get() <= 2);
		// Paused again so the polling does not run on past the test.
		controller.pause();
	}

	private static void assertPlayer(ImageView play, View spinner, int icon) {
		assertEquals(View.VISIBLE, play.getVisibility());
		assertEquals(View.GONE, spinner.getVisibility());
		assertEquals(icon, shadowOf(play.getDrawable()).getCreatedFromResId());
	}

	private static void assertHeaderRestored(BaseFragmentActivity activity) {
		assertEquals(View.GONE, activity.findViewById(R.id.linear_layout_chrome_player).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview_header_logo).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_layout_menu_icon).getVisibility());
		assertEquals(activity.getResources().getColor(R.color.Racing),
				((ColorDrawable) activity.findViewById(R.id.relative_layout_title_bar).getBackground()).getColor());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
	}

	/**
	 * Reads a field declared on the object's own class by reflection; getDeclaredField does not
	 * find inherited fields.
	 */
	private static Object field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	@Test
	public void losingTheLastRouteHidesTheButtonRestoresTheHeaderAndLeavesThePlayer() throws Exception {
		BaseFragmentActivity activity = castLive().get();
		// The callback is handed null router and route, so only the count of added and removed
		// routes is in play.
		CastRouteCallback routes = new CastRouteCallback(activity, (byte) 0);
		View castButton = activity.findViewById(R.id.media_route_button);
		// A second device comes and goes: the button stays, so does the player.
		routes.onRouteAdded(null, null);
		routes.onRouteRemoved(null, null);
		// Two added routes and one removed leave one, so the button and the cast player both stay.
		assertEquals(View.VISIBLE, castButton.getVisibility());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LiveEventFragment);
		// The last one goes.
		routes.onRouteRemoved(null, null);
		idle();
		assertEquals(View.GONE, castButton.getVisibility());
		assertHeaderRestored(activity);
	}
}
