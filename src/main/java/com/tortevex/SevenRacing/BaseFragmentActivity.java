/*
 * Main screen after the splash. It fixes orientation by device type, builds the phone or tablet
 * home fragment from this layout's header and player views, and fills a slide-out drawer with one
 * link per URL in a string array. The listener classes in this package read the package-private
 * drawerLayout, slideMenuList and menuItems fields. setupSlideMenu runs in onCreate and creates
 * drawerToggle, which onPostCreate, onConfigurationChanged and onOptionsItemSelected then use.
 * Lifecycle hooks open and close the Flurry session and clear the static event lists when the user
 * leaves.
 */
package com.tortevex.SevenRacing;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.tortevex.SevenRacing.drawer.NewsDrawerAdapter;
import com.tortevex.SevenRacing.model.NewsItem;
import com.tortevex.SevenRacing.phone.ChromeCastActivity;
import com.tortevex.SevenRacing.phone.HomeFragment;
import com.tortevex.SevenRacing.tablet.HomeFragmentTablet;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;

import java.util.ArrayList;

/**
 * playButton, assigned in onCreate, and setupViews are inherited from ChromeCastActivity, since
 * neither is declared here.
 */
public class BaseFragmentActivity extends ChromeCastActivity {
	
	/**
	 * Declare both chrome player & its parent layouts
	 */
	public RelativeLayout chromePlayerLayout;

	/**
	 * These fields are package-private so that the drawer and menu-icon listeners can reach them.
	 */
	RelativeLayout titleBarLayout, menuIconLayout;
	ImageView headerLogo;
	DrawerLayout drawerLayout;
	ListView slideMenuList;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * The rows are built from these URLs in array order, so a row's position is also its index
	 * here.
	 */
	private String[] slideMenuUrls;
	
	/**
	 * Holds one NewsItem per URL, in the same order as the adapter. DrawerItemClickListener looks
	 * up the tapped row here by its position.
	 */
	ArrayList<NewsItem> menuItems;
	private NewsDrawerAdapter menuAdapter;
	
	@SuppressLint("NewApi")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// drawerToggle is created in setupSlideMenu during onCreate, so it exists by the time
		// configuration changes arrive.
		drawerToggle.onConfigurationChanged(newConfig);

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No fragment is restored from saved state: they are built from this screen's views (see
		// newInstance), so onCreate adds the home fragment anew each time.
		super.onCreate(null);

		// Draws an opaque status bar in the app's status_bar colour in place of a translucent one.
		if (Build.VERSION.SDK_INT > 19) {
			Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.status_bar));
		}

		// The window feature must be requested before setContentView; Android throws if content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		android.content.res.Resources res = getResources();
		// isTablet comes from a resource qualifier, and the screen is locked to landscape on
		// tablets or portrait on phones.
		AppState.isTablet = res.getBoolean(R.bool.isTablet);
		if (AppState.isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_fragment_main);

		// permitAll lifts every StrictMode thread check, so disk or network work on the main
		// thread is not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy threadpolicy = (new StrictMode.ThreadPolicy.Builder())
					.permitAll().build();
			StrictMode.setThreadPolicy(threadpolicy);
		}

		/**
		 * Get a reference of both chrome player & its parent layouts
		 */
		findViewById(R.id.relative_layout_menu_icon).setOnClickListener(new MenuIconClickListener(this));
		// Each view is looked up once here and the same references are handed to the fragment
		// below.
		chromePlayerLayout = (RelativeLayout) findViewById(R.id.linear_layout_chrome_player);

		playButton = (ImageView) findViewById(R.id.buttonId);

		headerLogo = (ImageView) findViewById(R.id.imageview_header_logo);
		menuIconLayout = (RelativeLayout) findViewById(R.id.relative_layout_menu_icon);
		titleBarLayout = (RelativeLayout) findViewById(R.id.relative_layout_title_bar);

		// setupViews gets the same play button and player layout that the fragment receives next.
		setupViews(playButton, chromePlayerLayout);

		Fragment fragment = AppState.isTablet ? HomeFragmentTablet.newInstance(
				playButton, chromePlayerLayout, headerLogo, menuIconLayout,
				titleBarLayout) : HomeFragment
				.newInstance(playButton, chromePlayerLayout, headerLogo,
						menuIconLayout, titleBarLayout);

		FragmentManager fragmentManager = getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fragment_container, fragment);
		// commit is asynchronous, so the fragment is attached in a later pass of the main thread,
		// not within this call.
		transaction.commit();
		
		// This must run before onPostCreate, which calls drawerToggle.syncState.
		setupSlideMenu();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FlurryAgent.logEvent("APPLICATION_END");
		// Marks the app as no longer running in shared AppState once the main screen is destroyed.
		AppState.isAppRunning = false;
		Log.d("des", "calll");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The window is hidden while paused and shown again in onResume.
		setVisible(false);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setVisible(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppUtils.startFlurrySession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppUtils.endFlurrySession(this);
	}

	@Override
	protected void onUserLeaveHint() {

		super.onUserLeaveHint();
		// keepEventsOnLeave spares the event list for one departure only. With the flag set, the
		// first leave keeps the list and resets the flag, and the next leave clears it.
		if (!AppState.keepEventsOnLeave) {
			if (AppState.isTablet) {
				if (HomeFragmentTablet.events != null)
					HomeFragmentTablet.events.clear();
			} else {
				if (HomeFragment.eventList != null)
					HomeFragment.eventList.clear();
			}
		} else {
			AppState.keepEventsOnLeave = false;
		}

	}

	private void setupSlideMenu() {

		// Each URL becomes the title of a NewsItem, which DrawerItemClickListener later opens as a
		// link.
		slideMenuUrls = getResources().getStringArray(R.array.slide_menu_urls);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		slideMenuList = (ListView) findViewById(R.id.list_slidermenu);

		menuItems = new ArrayList<NewsItem>();

		slideMenuList.setDividerHeight(0);

		for (int i = 0; i < slideMenuUrls.length; i++) {

			menuItems.add(new NewsItem((slideMenuUrls[i])));
		}

		slideMenuList.setOnItemClickListener(new DrawerItemClickListener(this));

		// The adapter gets the application context, not this activity.
		menuAdapter = new NewsDrawerAdapter(getApplicationContext(),
				menuItems);
		slideMenuList.setAdapter(menuAdapter);

		// This activity is passed twice: once as the owner whose menu is invalidated, and once as
		// the host for ActionBarDrawerToggle.
		drawerToggle = new DrawerToggleListener(this, this, drawerLayout);
		// Registering the toggle as the drawer listener delivers open and close events to it.
		drawerLayout.setDrawerListener(drawerToggle);

	}

	/**
	 * A static nested receiver that the system can create without an outer instance; it shows the
	 * same toast for any intent it gets.
	 */
	public static class MyReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Toast.makeText(context, "Intent Detected.", Toast.LENGTH_LONG).show();
		}
	}

}
