/*
 * Checks the phone home screen against feeds built by HomeSupport.serveFeed. The feed offsets are
 * seconds from HomeSupport.NOW, given in start and end pairs, so -3600, 3600 is an event from
 * 11:00 to 13:00. Each test starts the home activity and reads the titles, dates and times it
 * shows. It also reads the alarm armed at the next change and the Alarm_Detail preferences kept
 * with it. fireAlarm walks the screen from live, to next, to the download promo, and leaving the
 * screen cancels the pending alarm. HomeSupport.reset and clearing the static promo data keep one
 * test's feed and images out of the next.
 */
package com.tortevex.SevenRacing.phone;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

/** The phone home screen, its event alarms, playing live and its links. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tortevex.SevenRacing") // the app reads the device clock
public class PhoneHomeTest {
	/**
	 * A fresh folder for each test, passed to serveFeed for the feed files it serves.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		HomeSupport.reset();
		// promoData is static on HomeFragment; it is cleared so promos come from this test's feed.
		HomeFragment.promoData = null;
	}

	/**
	 * The preferences where the home screen stores the alarm position and the call_end_receiver
	 * flag.
	 */
	private static SharedPreferences alarmPrefs(Activity home) {
		return home.getSharedPreferences("Alarm_Detail", Context.MODE_PRIVATE);
	}

	@Test
	public void liveFeedShowsPromosLiveEventAndNextAndRotatesSponsors() throws Exception {
		// Live 11:00-13:00, the next event in ten days.
		serveFeed(tmp, false, -3600, 3600, 869400, 873000);
		// 869400 s is 864000 + 5400, that is ten days and 90 minutes after NOW, giving 13:30 on
		// the next event's date.
		Activity home = startHome().get();
		// The loading dialog shows first while the feed downloads.
		assertEquals("Loading...", shadowOf((ProgressDialog) ShadowDialog.getShownDialogs().get(0)).getMessage().toString());
		ImageView left = home.findViewById(R.id.imageview_promo_left), right = home.findViewById(R.id.imageview_promo_rights);
		// Images load asynchronously, so the test waits until each view shows its url.
		waitFor(() -> shows(left, "http://admin.example/event.png") && shows(right, "http://admin.example/sponsor1.png")
				&& shows(home.findViewById(R.id.imageview_live_event), "http://admin.example/live.png"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.linear_layout_promos).getVisibility());
		assertEquals("Live: Cup", text(home, R.id.textview_event_title));
		assertEquals("Race 1", text(home, R.id.textview_live_video_title));
		assertEquals("Now on:", text(home, R.id.textview_event_date1));
		assertEquals("11:00am - 1:00pm", text(home, R.id.textview_event_time1));
		assertEquals(View.VISIBLE, home.findViewById(R.id.imageview_live_play).getVisibility());
		assertEquals("Next On:", text(home, R.id.textview_event_date2));
		assertEquals("Sunday 25 June 01:30pm", text(home, R.id.textview_event_time2));
		assertEquals(View.GONE, home.findViewById(R.id.layout_next_promo_sport).getVisibility());
		// The alarm is armed at the live event's end.
		assertEquals((NOW + 3600) * 1000, alarms().peekNextScheduledAlarm().triggerAtTime);
		// pos 0 is the live event's index, the first entry of this feed.
		assertEquals(0, alarmPrefs(home).getInt("pos", -1));
		// true here because the alarm is armed at an end; the nothing-live test arms at a start
		// and finds false.
		assertTrue(alarmPrefs(home).getBoolean("call_end_receiver", false));
		// Each 15 s tick shows the next sponsor, wrapping round.
		HomeFragment fragment = (HomeFragment) ((BaseFragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// The task is run directly rather than on its timer; two ticks over two sponsors wrap back
		// to the first.
		new SlideshowTimerTask(fragment).run();
		waitFor(() -> shows(right, "http://admin.example/sponsor2.png"));
		new SlideshowTimerTask(fragment).run();
		waitFor(() -> shows(right, "http://admin.example/sponsor1.png"));
	}

	@Test
	public void feedSplitsPastLiveAndFutureAndDatesTheNextEvent() throws Exception {
		// Past yesterday, live 11:00-13:00, next tomorrow 13:30.
		serveFeed(tmp, false, -90000, -86400, -3600, 3600, 91800, 95400);
		// -90000 to -86400 is 11:00 to 12:00 yesterday, and 91800 is 86400 + 5400, or 13:30
		// tomorrow.
		Activity home = startHome().get();
		assertEquals("Live: Cup", text(home, R.id.textview_event_title));
		assertEquals("Race 2", text(home, R.id.textview_live_video_title));
		assertEquals("11:00am - 1:00pm", text(home, R.id.textview_event_time1));
		assertEquals("Tomorrow 1:30pm", text(home, R.id.textview_event_time2));
		assertEquals((NOW + 3600) * 1000, alarms().peekNextScheduledAlarm().triggerAtTime);
		// With a past event first, the live one is index 1, so pos follows the event's place in
		// the list.
		assertEquals(1, alarmPrefs(home).getInt("pos", -1));
		// An event starting right now is live; the next one later today.
		serveFeed(tmp, false, 0, 3600, 21600, 25200);
		// An event starting at offset 0 counts as live; 21600 s later is 18:00 the same day.
		home = startHome().get();
		assertEquals("Race 1", text(home, R.id.textview_live_video_title));
		assertEquals("12:00pm - 1:00pm", text(home, R.id.textview_event_time1));
		assertEquals("Next On:", text(home, R.id.textview_event_date2));
		assertEquals("Today 6:00pm", text(home, R.id.textview_event_time2));
		// A live event with none after it: no "Next On".
		serveFeed(tmp, false, -3600, 3600);
		// With no event after the live one, both next-on fields are set to empty text.
		home = startHome().get();
		assertEquals("Live: Cup", text(home, R.id.textview_event_title));
		assertEquals("", text(home, R.id.textview_event_date2));
		assertEquals("", text(home, R.id.textview_event_time2));
		// No event to come: the download promo.
		serveFeed(tmp, false, -90000, -86400);
		// With only a past event, the details layout hides and the download promo shows the feed's
		// next heading.
		home = startHome().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_next_promo_sport).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.linear_layout_event_details).getVisibility());
		assertEquals("Next: Trophy", text(home, R.id.textview_heading));
		assertEquals("Trophy", text(home, R.id.textview_next_on_value));
		assertEquals("Starts July", text(home, R.id.textview_starts_on_value));
	}

	@Test
	public void withNothingLiveShowsTheNextEventAndArmsItsStart() throws Exception {
		// Past yesterday, then 14:00 today and tomorrow.
		serveFeed(tmp, false, -90000, -86400, 7200, 10800, 90000, 93600);
		ActivityController<BaseFragmentActivity> controller = startHome();
		Activity home = controller.get();
		assertEquals("Cup", text(home, R.id.textview_event_title));
		assertEquals("Race 2", text(home, R.id.textview_live_video_title));
		assertEquals("Next On:", text(home, R.id.textview_event_date2));
		// "Today" or "Tomorrow" count from the device's real day, which the test does not set.
		assertTrue(text(home, R.id.textview_event_time2).endsWith("2:00pm"));
		assertEquals(View.GONE, home.findViewById(R.id.imageview_live_play).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.linear_layout_live_now).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.layout_next_promo_sport).getVisibility());
		// Nothing is live, so the alarm is armed at the next start, 7200 s on, and the receiver
		// flag is false.
		assertEquals((NOW + 7200) * 1000, alarms().peekNextScheduledAlarm().triggerAtTime);
		assertEquals(1, alarmPrefs(home).getInt("pos", -1));
		assertFalse(alarmPrefs(home).getBoolean("call_end_receiver", true));
		// Not live: a tap on the live area does nothing.
		home.findViewById(R.id.relative_layout_live).performClick();
		// When not live, tapping the live area starts no activity.
		assertNull(shadowOf(home).getNextStartedActivity());
		// Leaving the screen cancels the alarm.
		PendingIntent alarm = alarms().peekNextScheduledAlarm().operation;
		controller.pause().stop().destroy();
		assertTrue(shadowOf(alarm).isCanceled());
	}

	@Test
	public void alarmsWalkTheEventsToTheDownloadPromo() throws Exception {
		// Live 11:00-13:00, then the last event tomorrow 13:30-14:30; the feed has a video too.
		serveFeed(tmp, true, -3600, 3600, 91800, 95400);
		Activity home = startHome().get();
		// Each fireAlarm delivers the alarm due at that time; at the live end the screen drops
		// live state and shows the next event.
		fireAlarm(NOW + 3600);
		assertFalse(AppState.liveNow);
		assertEquals(View.GONE, home.findViewById(R.id.imageview_live_play).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.linear_layout_live_now).getVisibility());
		assertEquals("Race 2", text(home, R.id.textview_live_video_title));
		assertEquals("Cup", text(home, R.id.textview_event_title));
		assertEquals("Next On:", text(home, R.id.textview_event_date2));
		assertEquals("Tomorrow 1:30pm", text(home, R.id.textview_event_time2));
		// Tomorrow's 91800 start makes that event live, with nothing after it.
		fireAlarm(NOW + 91800);
		assertTrue(AppState.liveNow);
		assertEquals("Live: Cup", text(home, R.id.textview_event_title));
		assertEquals("Now on:", text(home, R.id.textview_event_date1));
		assertEquals("1:30pm - 2:30pm", text(home, R.id.textview_event_time1));
		assertEquals(View.VISIBLE, home.findViewById(R.id.imageview_live_play).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.linear_layout_live_now).getVisibility());
		assertEquals("", text(home, R.id.textview_event_time2));
		// At the last end nothing is left: the promo shows and no alarm stays scheduled.
		fireAlarm(NOW + 95400);
		assertFalse(AppState.liveNow);
		assertEquals(View.VISIBLE, home.findViewById(R.id.layout_next_promo_sport).getVisibility());
		assertEquals("Next: Trophy", text(home, R.id.textview_heading));
		assertEquals(0, alarms().getScheduledAlarms().size());
		// The download logo and text open their link in a browser.
		ImageView logo = home.findViewById(R.id.imageview_download_image);
		// Waits for the download image before HomeSupport checks that the logo and text open a
		// browser.
		waitFor(() -> shows(logo, "http://admin.example/event.png"));
		HomeSupport.assertDownloadLinksOpenBrowser(home);
	}

	@Test
	public void tapOnLiveEventWarnsOfflinePlaysLocallyOrOnTheCastDevice() throws Exception {
		// The scenario body lives in HomeSupport and is given this test's temporary folder for its
		// feeds.
		HomeSupport.tapOnLiveEventWarnsOfflinePlaysLocallyOrOnTheCastDevice(tmp);
	}

	@Test
	public void offlineRetryFailedRequestAndUnreadableFeed() throws Exception {
		// Also run from HomeSupport, on this test's temporary folder.
		HomeSupport.offlineRetryFailedRequestAndUnreadableFeed(tmp);
	}
}
