/*
 * Drives SplashActivity through Robolectric, with a geocoder shadow whose answer the test sets. It
 * checks that a launch raises the stored run count and fills AppState with a device id and
 * latitude. It checks that the launch picks the phone or tablet splash video and orientation, and
 * that it writes a region from the geocoded address. The static AppState fields and the shadow's
 * address list are reset in setUp, because static state outlives a single test. The region is
 * written off the test thread, so tests poll the preferences before asserting. Finishing the video
 * or failing it must start BaseFragmentActivity and finish the splash.
 */
package com.tortevex.SevenRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevex.SevenRacing.util.AppState;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash screen counts the run, looks the region up and hands over to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SplashActivityTest.FixedGeocoder.class)
public class SplashActivityTest {

	/** A geocoder whose every instance answers with the addresses the test sets. */
	@Implements(Geocoder.class)
	public static class FixedGeocoder {
		/**
		 * Static, so every Geocoder instance the activity creates sees the same list. setUp fills
		 * it before each test, and a test may replace it before the lookup runs.
		 */
		static List<Address> addresses;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Ignores the coordinates and the result limit, so any fix geocodes to whatever list
			// the test last set.
			return addresses;
		}
	}

	/**
	 * The preferences file that holds the run count and region, opened through the application so
	 * a test can seed it before launch and inspect it after.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Zeroing runCount and clearing deviceId keeps one test's launch from satisfying the next
		// test's asserts, since these statics survive between tests in one process.
		AppState.runCount = 0;
		AppState.deviceId = null;
		FixedGeocoder.addresses = Arrays.asList(address("AU", "1 Collins St", "Melbourne VIC 3000", "Australia"));
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tortevex_prefs", Context.MODE_PRIVATE);
	}

	private static Address address(String country, String... lines) {
		Address address = new Address(Locale.US);
		address.setCountryCode(country);
		for (int i = 0; i < lines.length; i++)
			address.setAddressLine(i, lines[i]);
		return address;
	}

	/**
	 * Must run before the activity is set up, so onCreate already finds GPS enabled with a last
	 * known fix. The latitude -37.81 set here is what the first test reads back from AppState.
	 */
	private static void locate(Activity activity) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-37.81);
		fix.setLongitude(144.96);
		LocationManager manager = activity.getSystemService(LocationManager.class);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@Test
	public void startCountsRunStoresRegionAndCompletionOpensMainScreen() throws Exception {
		// The image loader must already be initialised before any activity is built, so this is
		// checked first.
		assertTrue(ImageLoader.getInstance().isInited());
		// Seeded at 4 so that the launch must store 5, which shows the count increments the stored
		// value rather than starting over.
		prefs.edit().putInt("RunCount", 4).commit();
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
		// Uses controller.get() before setup(), so the location manager is primed before the
		// lifecycle runs.
		locate(controller.get());
		SplashActivity splash = controller.setup().get();

		assertEquals(5, prefs.getInt("RunCount", 0));
		assertNotNull(AppState.deviceId);
		// The MAC that Android 6 and later report to every app is no device id.
		assertNotEquals("02:00:00:00:00:00", AppState.deviceId);
		assertEquals(-37.81, AppState.latitude, 1e-9);
		VideoView video = (VideoView) splash.findViewById(R.id.video_view_splash);
		assertEquals("android.resource://com.tortevex.SevenRacing/2131034113", shadowOf(video).getVideoURIString());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
		// The region is written by a lookup running off the main thread, so the test polls for it
		// instead of asserting at once.
		FeedSupport.waitFor(() -> prefs.contains("region"));
		assertEquals("s1", prefs.getString("region", null));

		// Calls the completion listener as the player would at the video's end; the splash must
		// then start the main screen and finish.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withoutLocationAsksToTurnItOnAndLooksUpOnResume() throws Exception {
		// Replaced before setup, so the lookup that runs once location appears geocodes to this
		// address and stores s5 rather than the s1 of the setUp address.
		FixedGeocoder.addresses = Arrays.asList(address("AU", "Perth WA 6000", "Australia"));
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		// With empty preferences the first launch stores 1.
		assertEquals(1, prefs.getInt("RunCount", 0));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Location is not enabled. Do you want to go to the settings menu?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A resume while location is still off must not write a region, as the next assert shows.
		controller.pause().resume();
		assertFalse(prefs.contains("region"));

		// Location is enabled while the activity lives; the following resume starts the lookup the
		// test then waits for.
		locate(controller.get());
		controller.pause().resume();
		FeedSupport.waitFor(() -> prefs.contains("region"));
		assertEquals("s5", prefs.getString("region", null));
	}

	/**
	 * Tablet qualifiers with a smallest width of 600dp in landscape select the other video
	 * resource and landscape orientation.
	 */
	@Test
	@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
	public void tabletPlaysTabletVideoAndVideoErrorOpensMainScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		VideoView video = (VideoView) splash.findViewById(R.id.video_view_splash);
		assertEquals("android.resource://com.tortevex.SevenRacing/2131034112", shadowOf(video).getVideoURIString());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, splash.getRequestedOrientation());

		// The error listener must return false and, like completion, move on to the main screen.
		assertFalse(shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void regionLookupIgnoresAddressesOutsideAustralia() {
		// Built but not set up, so no lifecycle lookup races the direct run below.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
		FixedGeocoder.addresses = Arrays.asList(address("NZ", "1 Queen St", "Auckland AKL 1010", "New Zealand"));
		// Runs the lookup on the test thread; the zero coordinates are ignored by the shadow. A
		// non-Australian country code must leave the region unset while videoFinished still
		// becomes true.
		new RegionLookupThread(splash, splash, 0, 0).run();
		assertNull(prefs.getString("region", null));
		assertTrue(splash.videoFinished);
	}
}
