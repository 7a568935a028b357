/*
 * Drives the tablet home screen: a 16:9 live panel showing the current or next broadcast event, a
 * download promo once no timed event follows, and a promo image rotated every 15 seconds. Views
 * and the event list sit in static fields so the CallFutureEvents receiver, fired by AlarmManager
 * with the "CALLFUTUREEVENTS" action, can update the screen, which means onCreateView must bind
 * them before any broadcast arrives. The receiver alternates a start phase and an end phase,
 * keeping the event position and the phase in SharedPreferences and setting the next alarm while a
 * later timed event exists. onResume fetches the feed whenever the event list is empty.
 */
package com.tortevex.SevenRacing.tablet;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.model.BroadcastItem;
import com.tortevex.SevenRacing.network.ApiRequestManager;
import com.tortevex.SevenRacing.phone.HomeFragment;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public final class HomeFragmentTablet extends Fragment {
	/**
	 * Offline banner; onResume shows it when no network is available and makes a tap on it retry
	 * through RetryClickListener.
	 */
	public static LinearLayout networkCheckLayout;

	// Shared Preferences
	static SharedPreferences prefs;
	/**
	 * Editor for the "Alarm_Detail" store, bound in onCreateView; CallFutureEvents commits "pos"
	 * (index of the tracked event) and "call_end_receiver" (whether the next alarm ends that
	 * event) through it before each alarm.
	 */
	static SharedPreferences.Editor prefsEditor;
	/**
	 * Feed object that showDownloadPromo reads "headline", "next", "starts", "download_logo" and
	 * "download_href" from; a null object or a missing key throws inside that method's try and is
	 * only printed.
	 */
	static JSONObject eventJson;

	// List of broadcast events
	public static ArrayList<BroadcastItem> events;
	/**
	 * Built in onCreateView and shared by showDownloadPromo, the receiver and the promo rotation.
	 */
	static DisplayImageOptions imageOptions;
	
	// live event / upcoming event
	static ImageView liveImage;
	static TextView eventTitleView; 
	static TextView headingView, nextOnValueView, startsOnValueView; 
	static TextView liveTitleView;
	/**
	 * Row 1 carries "Now on:" and the live event's start-end times; row 2 carries "Next on:" and
	 * the following event's start, or is blanked when none follows.
	 */
	static TextView eventDate1View, eventDate2View, eventTime1View, eventTime2View;
	public static int liveState = 0;
	/**
	 * Position in events of the event shown as live; it stays -1 until CallFutureEvents starts
	 * one, and PlayClickListener plays the item at this index.
	 */
	static int currentEventIndex = -1;
	static ImageView livePlayButton;
	// Activity references
	static Context activityContext;

	// Promo container views
	LinearLayout promosLayout;
	RelativeLayout promoLeftLayout, promoRightLayout;
	ImageView promoLeftImage, promoRightImage;

	// List of promo URLs
	ArrayList<String> promoUrls;
	/**
	 * Position in promoUrls of the image in the right promo slot; PromoRotationRunnable advances
	 * it and wraps it back to 0.
	 */
	int promoIndex = 0;
	
	// Promo timer task
	private Timer timer;
	private TimerTask promoTask;
	/**
	 * Created in onCreateView on the UI thread, so runnables the Timer thread posts through it run
	 * where views may be touched.
	 */
	Handler handler;
	
	/**
	 * Log tag, taken from the phone HomeFragment class name.
	 */
	final static String TAG = HomeFragment.class.getSimpleName();

	// View references
	static View rootView;
	
	/**
	 * Host views handed over by newInstance; PlayClickListener passes them on to LiveEventFragment
	 * when casting.
	 */
	public ImageView playButton;
	public RelativeLayout chromePlayerLayout;
	ImageView headerLogo;
	RelativeLayout menuIconLayout;
	RelativeLayout titleBarLayout;

	public static HomeFragmentTablet newInstance(ImageView playButton, RelativeLayout chromePlayerLayout, 
			ImageView headerLogo, RelativeLayout menuIconLayout, RelativeLayout titleBarLayout) {
		HomeFragmentTablet f = new HomeFragmentTablet();
		// Live mode is reset here, so the play panel ignores taps until CallFutureEvents marks an
		// event live.
		AppState.liveNow = false;
		f.playButton = playButton;
		f.chromePlayerLayout = chromePlayerLayout;
		f.headerLogo = headerLogo;
		f.menuIconLayout = menuIconLayout;
		f.titleBarLayout = titleBarLayout;
		return f;
	}

	/**
	 * Open the given URL in a browser
	 */
	static void openUrl(String url) {
		// The flag is set before the browser is launched; activityContext must already have been
		// set by onCreateView.
		AppState.externalLinkOpened = true;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse(url));
		activityContext.startActivity(intent);
	}

	/**
	 * Hide the live event views and show the download promo
	 */
	static void showDownloadPromo() {
		// The live views are hidden and the row texts blanked before any JSON is read, so the live
		// panel stays hidden even if the promo fields fail to load.
		eventTitleView.setVisibility(View.GONE);
		liveTitleView.setVisibility(View.GONE);

		eventDate2View.setText("");
		eventDate1View.setText("");
		eventTime2View.setText("");
		livePlayButton.setVisibility(View.GONE);
	
		rootView.findViewById(R.id.textview_event_date1).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.textview_event_time1).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.imageview_live_event).setVisibility(
				View.INVISIBLE);
		rootView.findViewById(R.id.linear_layout_event_details).setVisibility(
				View.GONE);
		
		rootView.findViewById(R.id.linear_layout_live_now).setVisibility(
				View.GONE);
		
		RelativeLayout layoutNextOn = (RelativeLayout) rootView
				.findViewById(R.id.layout_next_sport_promo_download_options);
		layoutNextOn.setVisibility(View.VISIBLE);

		
		rootView.findViewById(R.id.layout_next_promo_sport)
		.setVisibility(View.VISIBLE);
		ImageView imageDownload=(ImageView) rootView.findViewById(R.id.imageview_download_image);
		 
		// All five fields are read before any view is set, so one absent key leaves the heading,
		// next, starts, image and click handlers untouched.
		try {
			String headline = eventJson.getString("headline");
			String nextOn = eventJson.getString("next");
			String startsOn = eventJson.getString("starts");
			String downloadImage = eventJson.getString("download_logo");
			String downloadUrl = eventJson.getString("download_href");

			headingView.setText(headline);
			nextOnValueView.setText(nextOn);
			startsOnValueView.setText(startsOn);

			ImageLoader.getInstance().displayImage(downloadImage,
					imageDownload, imageOptions);

			// The image and the text both open download_href, through PromoClickListener and
			// EventClickListener respectively.
			rootView.findViewById(R.id.imageview_download_image)
					.setOnClickListener(new PromoClickListener(downloadUrl));
			rootView.findViewById(R.id.textView_download).setOnClickListener(
					new EventClickListener(downloadUrl));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index of the first event still to come, or -1 if there is none
	 */
	static int getFirstActiveProgramIndex() {
		// Returns the first match, and -1 for an empty list or when no event is to come.
		for (int index = 0; index < events.size(); index++) {
			// Example: with events [not upcoming, upcoming, upcoming], the loop returns 1 at the
			// second item without looking further.
			if (events.get(index).isUpcoming()) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * False by default, so the first fetchEventData shows the loading indicator.
	 */
	boolean networkReady;

	/**
	 * Request data from the server
	 */
	final void fetchEventData() {
		if (!networkReady) {
			AppUtils.showLoading(getActivity());
		}
		String url="https://admin.eventfeed.example/api/response.json";
		System.out.println("Url >>>>>>... "+url);
		// Successes go to HomeDataListener and failures to HomeErrorListener, both holding this
		// fragment; the request runs on the shared queue from ApiRequestManager.
		JsonObjectRequest request = new JsonObjectRequest(url,
				new HomeDataListener(this), new HomeErrorListener(this));
		ApiRequestManager.getInstance().addToRequestQueue(request);
	}

	int pollCount = 0;
	int retryCount = 0;

	/**
	 * Stop background timers
	 */
	public final void stopTimers() {
		// Timer and task are created together in onCreateView, so a null task means there is no
		// timer to cancel; a cancelled Timer tolerates being cancelled again, so repeat calls do
		// no harm.
		if (promoTask != null) {
			promoTask.cancel();
			timer.cancel();
		}
	}

	

	/**
	 * Route to the given fragment
	 */
	final void replaceFragment(Fragment f, Boolean cacheInBackStack) {
		// Replaces whatever is in R.id.fragment_container; with the flag true, Back returns to the
		// replaced fragment, and a null flag throws when unboxed.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_container, f);
		if (cacheInBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	int promoLimit = 10;

	/**
	 * Create the view
	 */
	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Each call rebinds the static views, so the receiver and the static helpers act on the
		// most recently created view.
		rootView = inflater.inflate(R.layout.fragment_home_land, container,
				false);
		prefs = getActivity().getSharedPreferences("Alarm_Detail",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Kept for openUrl, which is static and has no fragment to ask for an activity.
		activityContext = getActivity();

		Typeface opensansBoldTypeface = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/ag-helvetica-bold-35361.ttf");
		Typeface opensansRegularTypeface = Typeface.createFromAsset(
				getActivity().getAssets(), "fonts/ag-helvetica-31774.ttf");

		//Date Time Setup
		eventDate1View = (TextView) rootView.findViewById(R.id.textview_event_date1);
		eventDate2View = (TextView) rootView.findViewById(R.id.textview_event_date2);
		eventTime1View = (TextView) rootView.findViewById(R.id.textview_event_time1);
		eventTime2View = (TextView) rootView.findViewById(R.id.textview_event_time2);
		TextView liveVideoTitle = (TextView) rootView.findViewById(R.id.textview_live_video_title);
		TextView eventTitle = (TextView) rootView.findViewById(R.id.textview_event_title);
		headingView = (TextView) rootView.findViewById(R.id.textview_heading);
		TextView nextOnView = (TextView) rootView.findViewById(R.id.textview_next_on);
		TextView startsOnView = (TextView) rootView.findViewById(R.id.textview_starts_on);

		TextView downloadView = (TextView) rootView.findViewById(R.id.textView_download);
		startsOnValueView = (TextView) rootView.findViewById(R.id.textview_starts_on_value);
		nextOnValueView = (TextView) rootView.findViewById(R.id.textview_next_on_value);

		nextOnValueView.setTypeface(opensansRegularTypeface);
		startsOnValueView.setTypeface(opensansRegularTypeface);
		eventTime1View.setTypeface(opensansRegularTypeface);
		eventTime2View.setTypeface(opensansRegularTypeface);
		eventDate1View.setTypeface(opensansBoldTypeface);
		eventDate2View.setTypeface(opensansBoldTypeface);
		eventTitle.setTypeface(opensansBoldTypeface);
		liveVideoTitle.setTypeface(opensansBoldTypeface);
		headingView.setTypeface(opensansBoldTypeface);
		nextOnView.setTypeface(opensansBoldTypeface);
		startsOnView.setTypeface(opensansBoldTypeface);
		downloadView.setTypeface(opensansBoldTypeface);

		networkCheckLayout = (LinearLayout) rootView
				.findViewById(R.id.linear_layout_network_check);

		// Image options (passed to image downloader)
		imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		eventTitleView = (TextView) rootView
				.findViewById(R.id.textview_event_title);

		promosLayout = (LinearLayout) rootView
				.findViewById(R.id.linear_layout_promos);
		promoLeftLayout = (RelativeLayout) rootView
				.findViewById(R.id.relative_layout_promo_left);
		promoRightLayout = (RelativeLayout) rootView
				.findViewById(R.id.relative_layout_promo_rights);
		promoLeftImage = (ImageView) rootView
				.findViewById(R.id.imageview_promo_left);
		promoRightImage = (ImageView) rootView
				.findViewById(R.id.imageview_promo_rights);

		// Get the list of events
		if (events == null) {
			// Static, so a list already loaded by an earlier instance is reused rather than
			// replaced.
			events = new ArrayList<BroadcastItem>();
		}

		
		RelativeLayout layout_live=(RelativeLayout) rootView
				.findViewById(R.id.relative_layout_live);
		 liveImage = (ImageView) rootView
				.findViewById(R.id.imageview_live_event);
		liveTitleView = (TextView) rootView
				.findViewById(R.id.textview_live_video_title);
		livePlayButton = (ImageView) rootView
				.findViewById(R.id.imageview_live_play);
		View eventDetailsView = rootView
				.findViewById(R.id.relative_layout_event_details);
		View linearLayoutEventTitle = rootView
				.findViewById(R.id.linear_layout_live_event_title);

		

		eventDetailsView.setOnClickListener(null);
		linearLayoutEventTitle.setOnClickListener(null);
		
		int screenWidth = AppUtils.getScreenWidth(getActivity());
		// 16:9 panel at full screen width: a 1280-pixel screen gives (1280 * 9) / 16 = 720 pixels
		// of height, and the integer division drops any fraction.
		int videoHeight = (screenWidth * 9) / 16;
		layout_live.getLayoutParams().height = videoHeight;
		layout_live.getLayoutParams().width = screenWidth;
		
		// Taps anywhere on the panel go to PlayClickListener, which does nothing unless an event
		// is live.
		layout_live.setOnClickListener(new PlayClickListener(this));
		
		
		handler = new Handler();
		timer = new Timer();
		promoTask = new PromoTimerTask(this);
		// First rotation comes 15 seconds after creation, then every 15 seconds until stopTimers
		// cancels it.
		timer.schedule(promoTask, 15000, 15000);

		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		Log.e("des home tab","call");
		// Emptying the shared list makes the next instance's onResume fetch the feed again.
		events.clear();
		AppUtils.dismissLoading();
		Intent myIntent = new Intent("CALLFUTUREEVENTS");
			// Same action, request code 0 and flags as the receiver uses, so this matches the
			// PendingIntent the receiver's alarms are set with and cancels it.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0 ,myIntent,0);
			pendingIntent.cancel();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}
	
	
	/**
	 * On resume
	 */
	@Override
	public final void onResume() {
		super.onResume();
		// Monitor app state
		AppState.paused = false;

		// Reload data
		if (events.size() == 0) {
			// The list is empty on first creation and after onDestroy, or after a playback start
			// from PlayClickListener, has cleared it; live mode is reset along with it.
			AppState.liveNow = false;

			boolean isNetworkAvailable = AppUtils
					.isNetworkAvailable(getActivity());

			if (isNetworkAvailable) {
				fetchEventData();
			} else {
				// Offline: nothing is fetched; the banner is shown and a tap on it goes to
				// RetryClickListener.
				networkCheckLayout.setVisibility(View.VISIBLE);
				networkCheckLayout.setOnClickListener(new RetryClickListener(this));
			}
		}
	}

	/**
	 * Alarm receiver with two phases, chosen by "call_end_receiver". When the flag is false, it
	 * shows events[pos] as live and sets an alarm at its end time with the flag true. When the
	 * flag is true, it marks that event past, previews events[pos+1] and sets an alarm at that
	 * event's start with pos advanced and the flag false. It touches the fragment's static views,
	 * so onCreateView must have run.
	 */
	public static class CallFutureEvents extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// With no events loaded, the broadcast is ignored and no further alarm is set.
			if (HomeFragmentTablet.events!=null && HomeFragmentTablet.events.size()>0) {
				Log.d(" passed",""+HomeFragmentTablet.prefs.getInt("pos", 1));
				if (!HomeFragmentTablet.prefs.getBoolean("call_end_receiver", false))
				{
					// pos defaults to 0 when never stored; a stored position at or past
					// events.size() makes get throw.
					int pos=HomeFragmentTablet.prefs.getInt("pos", 0);
					// Flag current event
					HomeFragmentTablet.events.get(pos).setLive(true);

					// Get current broadcast item
					BroadcastItem event = HomeFragmentTablet.events.get(pos);

					// Thumbnail
					HomeFragmentTablet.currentEventIndex = pos;
					ImageLoader.getInstance().displayImage(event.getThumbnailUrl(),
							HomeFragmentTablet.liveImage, HomeFragmentTablet.imageOptions);
					HomeFragmentTablet.liveTitleView.setText(event.getProgramTitle());
					HomeFragmentTablet.eventTitleView.setText("Live: "
							+ event.getEventName());
					
					HomeFragmentTablet.eventDate1View.setText("Now on:");
					HomeFragmentTablet.eventTime1View.setText( AppUtils.formatClockTimeSeconds(event
							.getStartTime()) + " - " + AppUtils.formatClockTimeSeconds(event.getEndTime()));
					HomeFragmentTablet.livePlayButton.setVisibility(View.VISIBLE);
					// Set live flag
					AppState.liveNow = true;
					HomeFragmentTablet.rootView.findViewById(R.id.linear_layout_live_now).setVisibility(
							View.VISIBLE);
					HomeFragmentTablet.livePlayButton.setVisibility(View.VISIBLE);
					HomeFragmentTablet.rootView.findViewById(R.id.linear_layout_event_left).setVisibility(
							View.VISIBLE);
					HomeFragmentTablet.rootView.findViewById(R.id.textview_event_date1).setVisibility(
							View.VISIBLE);
					HomeFragmentTablet.rootView.findViewById(R.id.textview_event_time1).setVisibility(
							View.VISIBLE);
					
					
					
					Log.d("mHomeBeans.get(i).getStart_time()", ""+HomeFragmentTablet.events.get(pos).getStartTime());
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeZone(TimeZone.getDefault());
					// Times are stored in seconds and the alarm needs milliseconds, so an end time
					// of 3600 becomes 3,600,000.
					calendar.setTimeInMillis(HomeFragmentTablet.events.get(pos).getEndTime()*1000);
					
					Log.d("calendar.getTimeInMillis()", ""+calendar.getTimeInMillis());
					Intent myIntent = new Intent("CALLFUTUREEVENTS");
					// Committed synchronously before the alarm is set, so the broadcast at the end
					// time finds the flag true and runs the end phase for this same pos.
					HomeFragmentTablet.prefsEditor.putInt("pos", pos);
					HomeFragmentTablet.prefsEditor.putBoolean("call_end_receiver", true);
					HomeFragmentTablet.prefsEditor.commit();
					// Every phase builds the same action, request code 0 and flags, giving a
					// matching PendingIntent, so this alarm replaces any earlier one set with it
					// rather than adding a second.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0 ,myIntent, 0);
					AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					// RTC_WAKEUP fires at wall-clock time and wakes the device if it sleeps.
					alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
					
					// The "Next on" line is shown only when a later event follows (the featured
					// videos after the events have no start time).
					if (pos< HomeFragmentTablet.events.size()-1 && HomeFragmentTablet.events.get(pos+1).getStartTime() != null) {
						
						// prefs "pos" was just committed as pos, so these reads give the event
						// after the live one and the live event itself.
						Long event_next = HomeFragmentTablet.events.get(HomeFragmentTablet.prefs.getInt("pos", 0)+1).getStartTime()*1000;
						Long event_current = HomeFragmentTablet.events.get(HomeFragmentTablet.prefs.getInt("pos", 0)).getStartTime()*1000;
						Calendar currentDay = Calendar.getInstance();
						currentDay.setTimeInMillis(event_current);
						Calendar nextEvent=Calendar.getInstance();
						nextEvent.setTimeInMillis(event_next);
						// Calendar days between the starts: the 31st followed by the 1st gives 1,
						// "Tomorrow".
						int daysDiff = AppUtils.daysBetween(currentDay, nextEvent);
						// A negative difference also falls through to the full date format.
						if (daysDiff == 0) {
							HomeFragmentTablet.eventTime2View.setText("Today "
									+ AppUtils.formatClockTime(nextEvent));
						} else if (daysDiff == 1) {
							HomeFragmentTablet.eventTime2View.setText("Tomorrow "
									+ AppUtils.formatClockTime(nextEvent));
						} else {
							HomeFragmentTablet.eventTime2View.setText(AppUtils.formatLongDate(nextEvent));
						}
						HomeFragmentTablet.eventDate2View.setText("Next on:");
						
				
					}else{
						// Nothing timed follows, so row 2 is left empty.
						HomeFragmentTablet.eventTime2View.setText("");
						HomeFragmentTablet.eventDate2View.setText("");
					}
					
				}
				else
				{
					// End phase: the live event is marked past, and the following entry is
					// previewed and scheduled.
					int pos=HomeFragmentTablet.prefs.getInt("pos", 0);
					// pos here is the value the start phase stored together with the flag true.
					HomeFragmentTablet.events.get(pos).markPast();
					HomeFragmentTablet.events.get(pos).setLive(false);
					// Set live flag
						AppState.liveNow = false;
					HomeFragmentTablet.rootView.findViewById(R.id.linear_layout_live_now).setVisibility(
								View.GONE);
					HomeFragmentTablet.livePlayButton.setVisibility(View.GONE);
					HomeFragmentTablet.rootView.findViewById(R.id.textview_event_date1).setVisibility(
									View.GONE);
					HomeFragmentTablet.rootView.findViewById(R.id.textview_event_time1).setVisibility(
									View.GONE);

					// When this condition is false (no event follows: a featured video is none), no
					// alarm is set, so the chain of alarms stops here and the download promo takes over.
					if (pos+1<HomeFragmentTablet.events.size() && HomeFragmentTablet.events.get(pos+1).getStartTime() != null) {
						
						// The next timed event is flagged upcoming, and its titles replace the
						// live event's in the panel.
						BroadcastItem upcomingEventOverview = HomeFragmentTablet.events.get(pos+1);
						HomeFragmentTablet.events.get(pos+1).markUpcoming();
						Long event_next = upcomingEventOverview.getStartTime()*1000;
						// prefs "pos" still holds the ending event here, since pos+1 is committed
						// only below, so the day difference runs from the ending event's start to
						// the next one's.
						Long event_current = HomeFragmentTablet.events.get(HomeFragmentTablet.prefs.getInt("pos", 0)).getStartTime()*1000;
						Calendar currentDay = Calendar.getInstance();
						currentDay.setTimeInMillis(event_current);
						Calendar nextEvent=Calendar.getInstance();
						nextEvent.setTimeInMillis(event_next);
						int daysDiff = AppUtils.daysBetween(currentDay, nextEvent);
						if (daysDiff == 0) {
							HomeFragmentTablet.eventTime2View.setText("Today "
									+ AppUtils.formatClockTime(nextEvent));
						} else if (daysDiff == 1) {
							HomeFragmentTablet.eventTime2View.setText("Tomorrow "
									+ AppUtils.formatClockTime(nextEvent));
						} else {
							HomeFragmentTablet.eventTime2View.setText(AppUtils.formatLongDate(nextEvent));
						}
						
						
					
						HomeFragmentTablet.liveTitleView.setText(upcomingEventOverview.getProgramTitle());
						HomeFragmentTablet.eventTitleView.setText(upcomingEventOverview.getEventName());
						
						HomeFragmentTablet.eventDate2View.setText("Next on:");
						
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeZone(TimeZone.getDefault());
						// The next alarm fires at the following event's start time; with the flag
						// committed false, it runs the start phase for pos+1.
						calendar.setTimeInMillis(HomeFragmentTablet.events.get(pos+1).getStartTime()*1000);
						
						Log.d("calendar.getTimeInMillis()", ""+calendar.getTimeInMillis());
						Intent myIntent = new Intent("CALLFUTUREEVENTS");
						// The commit comes before the alarm is set, so that broadcast reads the
						// advanced position.
						HomeFragmentTablet.prefsEditor.putInt("pos", pos+1);
						HomeFragmentTablet.prefsEditor.putBoolean("call_end_receiver", false);
						HomeFragmentTablet.prefsEditor.commit();
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0 ,myIntent, 0);
						AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
						alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
				
					}
					
					else{
						HomeFragmentTablet.eventDate2View.setText("");
						HomeFragmentTablet.eventTime2View.setText("");
						// No timed event follows, so no alarm is set and the download promo
						// replaces the panel.
						HomeFragmentTablet.showDownloadPromo();
					}
					
						
				}
				
				
			}
			
		}

	}

}
