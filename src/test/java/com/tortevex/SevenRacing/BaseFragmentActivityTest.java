/*
 * Checks BaseFragmentActivity under Robolectric: which home fragment and orientation each form
 * gets, the slide menu's rows and browser links, how leaving the app clears or keeps the loaded
 * events, and the nested receiver's toast. setUp resets the static values the activity reads and
 * points the shared feed server at the sample feed before each test, because static state and the
 * server outlive a single test. settle drives the drawer animation by hand.
 */
package com.tortevex.SevenRacing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.tortevex.SevenRacing.phone.HomeFragment;
import com.tortevex.SevenRacing.tablet.HomeFragmentTablet;
import com.tortevex.SevenRacing.util.AppState;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The main screen's home fragment, slide menu and leaving the app, and its receiver. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

	@Before
	public void setUp() throws Exception {
		// Static fields survive from one test to the next, so they are cleared to keep an earlier
		// test's events from satisfying a later wait.
		AppState.keepEventsOnLeave = false;
		HomeFragmentTablet.events = null;
		FeedSupport.serve(new File("samples/feed-live"));
	}

	@Test
	public void phoneShowsHomeAndMenuRowOpensItsLinkInBrowser() throws Exception {
		ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
		BaseFragmentActivity activity = controller.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);

		String[] urls = activity.getResources().getStringArray(R.array.slide_menu_urls);
		ListView menu = (ListView) activity.findViewById(R.id.list_slidermenu);
		assertEquals(urls.length, menu.getAdapter().getCount());
		// Only the first five rows show the news icon; the rest hide it entirely (GONE, not
		// INVISIBLE).
		for (int i = 0; i < urls.length; i++)
			assertEquals(i < 5 ? View.VISIBLE : View.GONE,
					menu.getAdapter().getView(i, null, menu).findViewById(R.id.iv_news_icon).getVisibility());

		activity.findViewById(R.id.relative_layout_menu_icon).performClick();
		settle(activity.drawerLayout);
		assertTrue(activity.drawerLayout.isDrawerOpen(menu));
		// Position 2 with id 2 picks the third row, so the browser intent must carry the third
		// URL.
		menu.performItemClick(null, 2, 2);
		Intent browse = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(urls[2], browse.getDataString());
		settle(activity.drawerLayout);
		assertFalse(activity.drawerLayout.isDrawerOpen(menu));

		// Events must be loaded before leaving means anything, so the test waits for a non-empty
		// list first.
		FeedSupport.waitFor(() -> HomeFragment.eventList != null && !HomeFragment.eventList.isEmpty());
		// With the flag set, the first userLeaving keeps the events and clears the flag; the
		// second, with the flag now false, empties the list.
		AppState.keepEventsOnLeave = true;
		controller.userLeaving();
		assertFalse(HomeFragment.eventList.isEmpty());
		assertFalse(AppState.keepEventsOnLeave);
		controller.userLeaving();
		assertTrue(HomeFragment.eventList.isEmpty());
	}

	@Test
	@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
	public void tabletShowsTabletHomeAndLeavingClearsItsEvents() throws Exception {
		ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
		BaseFragmentActivity activity = controller.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragmentTablet);

		FeedSupport.waitFor(() -> HomeFragmentTablet.events != null && !HomeFragmentTablet.events.isEmpty());
		controller.userLeaving();
		assertTrue(HomeFragmentTablet.events.isEmpty());
	}

	@Test
	public void receiverShowsIntentDetected() {
		// The receiver is a nested class, so it is named by its binary name with $; an explicit
		// component reaches it without any action.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent().setComponent(new ComponentName(
				RuntimeEnvironment.getApplication(), "com.tortevex.SevenRacing.BaseFragmentActivity$MyReceiver")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Intent Detected.", ShadowToast.getTextOfLatestToast());
		assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	/** Lets the drawer slide, as drawing frames for a second would (the test draws none). */
	private static void settle(DrawerLayout drawer) {
		// 60 steps of 16 ms make about one second of frames, and computeScroll moves the drawer's
		// scroller forward on each step.
		for (int i = 0; i < 60; i++) {
			drawer.computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}
}
