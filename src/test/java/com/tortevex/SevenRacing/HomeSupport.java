/*
 * Shared steps for the home screen tests on both forms. They reset static state, write a feed JSON
 * into a temporary folder and serve it, start the home screen and wait out its loading dialog, and
 * inspect alarms, network state, dialogs and images. serveFeed or serve must run before startHome
 * so the first request sees the new feed, and serveFeed moves the device clock to NOW so event
 * times count from it. The two long scenario methods take the caller's TemporaryFolder, so each
 * feed they serve goes into a fresh folder.
 */
package com.tortevex.SevenRacing;

import static com.tortevex.SevenRacing.FeedSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tortevex.SevenRacing.network.ApiRequestManager;
import com.tortevex.SevenRacing.phone.LiveEventFragment;
import com.tortevex.SevenRacing.phone.VideoPlayerActivity;
import com.tortevex.SevenRacing.util.AppState;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The home screen tests' common steps: a feed of chosen events, starting home, alarms, images. */
public final class HomeSupport {
	/** 2090-06-15 12:00 UTC, a Thursday: the device clock while a feed from feed() is served. */
	public static final long NOW = 3801211200L;

	private HomeSupport() {
	}

	/** The app's static state as a fresh start has it, and the device in UTC. */
	public static void reset() {
		// Clears the fields a home screen sets, so one test's live state, cast connection or promo
		// URLs do not carry into the next; UTC makes formatted times the same on any host.
		AppState.liveNow = false;
		AppState.isCastConnected = false;
		AppState.castingVideoIndex = 0;
		AppState.sponsorImageUrl = "";
		AppState.eventImageUrl = "";
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Serves a feed of the cup "Cup" whose events, "Race 1".., start and end at the given seconds
	 * from NOW (pairs), with an optional featured video, and the sample images; the clock shows NOW.
	 */
	public static void serveFeed(TemporaryFolder tmp, boolean video, long... times) throws Exception {
		// Each pair becomes one event numbered i / 2 + 1, and times must hold whole pairs because
		// times[i + 1] is read for each start. For example, {-7200, -3600, -1800, 3600} gives Race
		// 1 from NOW-7200 to NOW-3600 and Race 2 from NOW-1800 to NOW+3600.
		StringBuilder events = new StringBuilder();
		for (int i = 0; i < times.length; i += 2)
			events.append(i > 0 ? "," : "").append(String.format("{\"thumbnail\":\"http://admin.example/live.png\",\"title\":\"Race %1$d\","
					+ "\"start_date\":\"%2$d\",\"end_date\":\"%3$d\",\"m3u8\":\"http://admin.example/race%1$d.m3u8\",\"nid\":\"%1$d\"}",
					i / 2 + 1, NOW + times[i], NOW + times[i + 1]));
		// The promo images, the next promo and the download link are fixed; only the events and
		// the optional video vary.
		File dir = serve(tmp, "{\"event_name\":\"Cup\",\"promo_images\":{\"event\":{\"thumbnail\":\"http://admin.example/event.png\"},"
				+ "\"sponsor\":[{\"thumbnail\":\"http://admin.example/sponsor1.png\"},{\"thumbnail\":\"http://admin.example/sponsor2.png\"}]},"
				+ "\"live_events\":[" + events + "],\"next_sport_promo\":{\"headline\":\"Next: Trophy\",\"next\":\"Trophy\",\"starts\":\"Starts July\","
				+ "\"download_logo\":\"http://admin.example/event.png\",\"download_href\":\"http://admin.example/download\"}"
				+ (video ? ",\"videos\":[{\"video\":{\"thumbnail\":\"http://admin.example/live.png\",\"title\":\"Highlights\","
						+ "\"category\":\"Replays\",\"m3u8\":\"http://admin.example/v.m3u8\",\"nid\":\"9\"}}]" : "") + "}");
		// The four images the feed names are copied from the sample feed into the new folder next
		// to the JSON.
		for (String image : new String[] {"event.png", "live.png", "sponsor1.png", "sponsor2.png"})
			Files.copy(new File("samples/feed-live", image).toPath(), new File(dir, image).toPath());
		// This is set last, after FeedSupport.serve has set the real time, so the clock ends at
		// NOW; seconds times 1000 gives the clock's milliseconds.
		SystemClock.setCurrentTimeMillis(NOW * 1000);
	}

	/** Serves a folder holding api/response.json with this body, or nothing when body is null. */
	public static File serve(TemporaryFolder tmp, String body) throws Exception {
		File dir = tmp.newFolder();
		// With a null body no api folder is written, so the server has no response file to return.
		if (body != null) {
			new File(dir, "api").mkdir();
			Files.write(new File(dir, "api/response.json").toPath(), body.getBytes("UTF-8"));
		}
		FeedSupport.serve(dir);
		return dir;
	}

	/** Starts the main screen as the splash does and waits until the loading dialog is gone. */
	public static ActivityController<BaseFragmentActivity> startHome() throws InterruptedException {
		ActivityController<BaseFragmentActivity> home = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
		// The wait ends once the latest dialog is no longer a showing ProgressDialog, so an error
		// dialog shown after loading also ends it.
		FeedSupport.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
		return home;
	}

	/** Whether the view shows the bitmap the image loader got from this URL. */
	public static boolean shows(ImageView view, String url) {
		// Matching by bitmap identity in the loader's memory cache proves the image came from that
		// URL, not merely that some bitmap is shown.
		return view.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils
				.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	public static String text(android.app.Activity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	public static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/** Checks the one pending alarm is at the given second, then delivers it as AlarmManager would. */
	public static void fireAlarm(long atSecond) {
		// Exactly one alarm must be pending: of type RTC_WAKEUP, with a millisecond trigger of
		// atSecond * 1000.
		assertEquals(1, alarms().getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(atSecond * 1000, alarm.triggerAtTime);
		alarms().fireAlarm(alarm);
		// Idling lets whatever the alarm posted to the main thread run before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null active network info reads as offline, and a connected Wi-Fi info reads as online.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
	}

	/** The server-error dialog now showing; presses its OK. */
	public static void pressServerErrorOk(android.app.Activity home) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(true, dialog.isShowing());
		assertEquals(home.getString(R.string.error_server), shadowOf((AlertDialog) dialog).getMessage().toString());
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, dialog.isShowing());
	}

	/** Playing live on either form: offline a warning, else the stream plays locally, or on the cast device. */
	public static void tapOnLiveEventWarnsOfflinePlaysLocallyOrOnTheCastDevice(TemporaryFolder tmp) throws Exception {
		// Race 1 has ended; Race 2, listed after it, is live.
		serveFeed(tmp, false, -7200, -3600, -1800, 3600);
		ActivityController<BaseFragmentActivity> controller = startHome();
		BaseFragmentActivity home = controller.get();
		View live = home.findViewById(R.id.relative_layout_live);
		// Going offline after startHome means the feed has already loaded, so only the tap sees no
		// network.
		setOnline(false);
		live.performClick();
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.message_network), shadowOf(warning).getMessage().toString());
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(warning.isShowing());
		// Dismissing the warning starts no activity.
		assertNull(shadowOf(home).getNextStartedActivity());
		setOnline(true);
		live.performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://admin.example/race2.m3u8", play.getStringExtra("video_url"));
		// Back on home, the events load again; now a cast device is connected.
		controller.pause().resume();
		// Waiting on liveNow makes sure the reloaded events are in place before the cast tap.
		waitFor(() -> AppState.liveNow);
		AppState.isCastConnected = true;
		live.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With a cast connection, the tap swaps in LiveEventFragment and passes the stream through
		// AppState instead of starting the player activity.
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LiveEventFragment);
		assertEquals("http://admin.example/race2.m3u8", AppState.videoUrl);
		assertEquals("Race 2", AppState.videoTitle);
		assertNull(shadowOf(home).getNextStartedActivity());
		// Rebuilt from saved state (the process restored), the screen shows one home fragment.
		controller.recreate();
		assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
		assertFalse(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LiveEventFragment);
	}

	/** The error paths on either form: the retry panel, a failed request, a feed it cannot read. */
	public static void offlineRetryFailedRequestAndUnreadableFeed(TemporaryFolder tmp) throws Exception {
		serveFeed(tmp, false, -3600, 3600);
		// Going offline before startHome means the first load finds no network and shows the retry
		// panel, with no dialog at all.
		setOnline(false);
		ActivityController<BaseFragmentActivity> controller = startHome();
		Activity home = controller.get();
		View retry = home.findViewById(R.id.linear_layout_network_check);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
		// A retry while still offline leaves the panel showing.
		retry.performClick();
		assertEquals(View.VISIBLE, retry.getVisibility());
		setOnline(true);
		retry.performClick();
		assertEquals(View.GONE, retry.getVisibility());
		// The title shows that the retry fetched the feed and displayed it.
		waitFor(() -> text(home, R.id.textview_event_title).equals("Live: Cup"));
		// Closing the screen empties the event list, so the next one fetches again.
		controller.pause().stop().destroy();
		// The server has no feed (404): OK closes the screen.
		serve(tmp, null);
		Activity failed = startHome().get();
		pressServerErrorOk(failed);
		assertTrue(failed.isFinishing());
		// A feed it cannot read: OK only closes the dialog.
		String unreadableFeed = "{\"event_name\": \"Cup\", \"live_events\": \"none\"}";
		serve(tmp, unreadableFeed);
		Activity unreadable = startHome().get();
		pressServerErrorOk(unreadable);
		assertFalse(unreadable.isFinishing());
		// Either reply coming once the user has left the screen shows no dialog.
		Field queueField = ApiRequestManager.class.getDeclaredField("requestQueue");
		queueField.setAccessible(true);
		RequestQueue queue = (RequestQueue) queueField.get(ApiRequestManager.getInstance());
		for (String body : new String[] {null, unreadableFeed}) {
			serve(tmp, body);
			AtomicBoolean replied = new AtomicBoolean();
			// Each pass gets its own flag, so a listener left from an earlier pass cannot end this
			// wait.
			queue.addRequestFinishedListener(request -> replied.set(true));
			// No idle between the request and leaving, so the reply comes after.
			Robolectric.buildActivity(BaseFragmentActivity.class).create().start().resume().pause().stop().destroy();
			// The loading dialog opened by the short-lived screen must still be the latest dialog.
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading instanceof ProgressDialog);
			waitFor(replied::get);
			// Had the late reply shown an error dialog, the latest dialog would no longer be the
			// loading one.
			assertSame(loading, ShadowDialog.getLatestDialog());
		}
	}

	/** The download logo and text open the promo's link in a browser. */
	public static void assertDownloadLinksOpenBrowser(Activity home) {
		// The logo and the text must both open the same browsable VIEW intent.
		for (int id : new int[] {R.id.imageview_download_image, R.id.textView_download}) {
			home.findViewById(id).performClick();
			Intent browse = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browse.getAction());
			assertTrue(browse.hasCategory(Intent.CATEGORY_BROWSABLE));
			assertEquals("http://admin.example/download", browse.getDataString());
		}
	}
}
