/*
 * Robolectric tests of the tablet home screen in a large landscape configuration. Each test serves
 * a feed whose event times are second offsets from NOW, starts the home activity, then checks the
 * views, the promo images and the alarms the screen arms. Time only moves through fireAlarm, so a
 * test walks the events' starts and ends in order and checks the screen after each step. Two
 * scenarios are kept in HomeSupport and only run here.
 */
package com.tortevex.SevenRacing.tablet;

import static com.tortevex.SevenRacing.FeedSupport.waitFor;
import static com.tortevex.SevenRacing.HomeSupport.NOW;
import static com.tortevex.SevenRacing.HomeSupport.alarms;
import static com.tortevex.SevenRacing.HomeSupport.fireAlarm;
import static com.tortevex.SevenRacing.HomeSupport.serveFeed;
import static com.tortevex.SevenRacing.HomeSupport.shows;
import static com.tortevex.SevenRacing.HomeSupport.startHome;
import static com.tortevex.SevenRacing.HomeSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortevex.SevenRacing.BaseFragmentActivity;
import com.tortevex.SevenRacing.HomeSupport;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.util.AppState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The tablet home screen, its event alarms, playing live and its links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+sw600dp-w960dp-h600dp-land", instrumentedPackages = "com.tortevex.SevenRacing") // the app reads the device clock
public class TabletHomeTest {
	/**
	 * JUnit makes a new folder for each test and deletes it afterwards; serveFeed and the shared
	 * scenarios are handed it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		HomeSupport.reset();
		// Static fields outlive a single test, so a feed or events left by an earlier test would
		// otherwise carry into this one.
		HomeFragmentTablet.eventJson = null;
		HomeFragmentTablet.events = null;
	}

	@Test
	public void liveFeedShowsPromosAndLiveEventIn16To9AndRotatesSponsors() throws Exception {
		// Live 11:00-13:00, the next event in ten days.
		serveFeed(tmp, false, -3600, 3600, 869400, 873000);
		ActivityController<BaseFragmentActivity> controller = startHome();
		BaseFragmentActivity home = controller.get();
		// The fragment is fetched so the test can run PromoTimerTask by hand rather than waiting
		// 15 s per tick.
		HomeFragmentTablet fragment = (HomeFragmentTablet) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		ImageView left = home.findViewById(R.id.imageview_promo_left), right = home.findViewById(R.id.imageview_promo_rights);
		waitFor(() -> shows(left, "http://admin.example/event.png") && shows(right, "http://admin.example/sponsor1.png")
				&& shows(home.findViewById(R.id.imageview_live_event), "http://admin.example/live.png"));
		ViewGroup.LayoutParams live = home.findViewById(R.id.relative_layout_live).getLayoutParams();
		// The live box spans the screen width at 16:9 with integer division, e.g. 960 pixels wide
		// gives 540 high.
		assertEquals(home.getResources().getDisplayMetrics().widthPixels, live.width);
		assertEquals(live.width * 9 / 16, live.height);
		assertEquals("Live: Cup", text(home, R.id.textview_event_title));
		assertEquals("Race 1", text(home, R.id.textview_live_video_title));
		assertEquals("Now on:", text(home, R.id.textview_event_date1));
		assertEquals("11:00am - 1:00pm", text(home, R.id.textview_event_time1));
		assertEquals(View.VISIBLE, home.findViewById(R.id.imageview_live_play).getVisibility());
		assertEquals("Next on:", text(home, R.id.textview_event_date2));
		assertEquals("Sunday 25 June 01:30pm", text(home, R.id.textview_event_time2));
		// Each 15 s tick shows the next sponsor, wrapping round.
		new PromoTimerTask(fragment).run();
		waitFor(() -> shows(right, "http://admin.example/sponsor2.png"));
		new PromoTimerTask(fragment).run();
		waitFor(() -> shows(right, "http://admin.example/sponsor1.png"));
		// The alarm is armed at the live event's end, and leaving the screen cancels it.
		assertEquals((NOW + 3600) * 1000, alarms().peekNextScheduledAlarm().triggerAtTime);
		assertEquals(0, home.getSharedPreferences("Alarm_Detail", Context.MODE_PRIVATE).getInt("pos", -1));
		// The pending intent is kept before teardown so it can still be checked once the activity
		// is destroyed.
		PendingIntent alarm = alarms().peekNextScheduledAlarm().operation;
		controller.pause().stop().destroy();
		assertTrue(shadowOf(alarm).isCanceled());
	}

	@Test
	public void alarmsTurnTheNextEventsLiveAndEndInTheDownloadPromo() throws Exception {
		// 14:00-15:00 today, the last event tomorrow 13:30-14:30, and a featured video.
		serveFeed(tmp, true, 7200, 10800, 91800, 95400);
		Activity home = startHome().get();
		assertEquals("Cup", text(home, R.id.textview_event_title));
		assertEquals("Race 1", text(home, R.id.textview_live_video_title));
		assertEquals("Next on:", text(home, R.id.textview_event_date2));
		// Only the time's ending is pinned here, not how the date of an event later today is
		// written.
		assertTrue(text(home, R.id.textview_event_time2).endsWith("2:00pm"));
		assertEquals(View.GONE, home.findViewById(R.id.imageview_live_play).getVisibility());
		fireAlarm(NOW + 7200);
		assertTrue(AppState.liveNow);
		assertEquals("Live: Cup", text(home, R.id.textview_event_title));
		assertEquals("2:00pm - 3:00pm", text(home, R.id.textview_event_time1));
		assertEquals(View.VISIBLE, home.findViewById(R.id.imageview_live_play).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.linear_layout_live_now).getVisibility());
		assertEquals("Tomorrow 1:30pm", text(home, R.id.textview_event_time2));
		// At the first event's end the Live prefix and the play button go, and the video title
		// moves on to Race 2.
		fireAlarm(NOW + 10800);
		assertFalse(AppState.liveNow);
		assertEquals(View.GONE, home.findViewById(R.id.imageview_live_play).getVisibility());
		assertEquals("Race 2", text(home, R.id.textview_live_video_title));
		assertEquals("Cup", text(home, R.id.textview_event_title));
		assertEquals("Tomorrow 1:30pm", text(home, R.id.textview_event_time2));
		fireAlarm(NOW + 91800);
		assertTrue(AppState.liveNow);
		assertEquals("1:30pm - 2:30pm", text(home, R.id.textview_event_time1));
		// With no event after the last one, the next-on time is empty.
		assertEquals("", text(home, R.id.textview_event_time2));
		// Once every event is over the download promo takes their place and no alarm is left
		// scheduled.
		fireAlarm(NOW + 95400);
		assertFalse(AppState.liveNow);
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_next_promo_sport).getVisibility());
		assertEquals("Next: Trophy", text(home, R.id.textview_heading));
		assertEquals("Starts July", text(home, R.id.textview_starts_on_value));
		assertEquals(0, alarms().getScheduledAlarms().size());
		// The download logo and text open their link in a browser.
		HomeSupport.assertDownloadLinksOpenBrowser(home);
	}

	@Test
	public void tapOnLiveEventWarnsOfflinePlaysLocallyOrOnTheCastDevice() throws Exception {
		// The shared scenario runs here under this class's tablet qualifiers.
		HomeSupport.tapOnLiveEventWarnsOfflinePlaysLocallyOrOnTheCastDevice(tmp);
	}

	@Test
	public void offlineRetryFailedRequestAndUnreadableFeed() throws Exception {
		HomeSupport.offlineRetryFailedRequestAndUnreadableFeed(tmp);
	}
}
