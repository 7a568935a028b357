/*
 * Drives the home screen's event area, with a live/next sequence run by alarms. The views, event
 * list, preferences and context sit in static fields set in onCreateView, so the static receiver
 * CallFutureEvents and the static helpers can change the screen without a fragment reference.
 * onResume loads events through a Volley request whose replies go to HomeResponseListener and
 * HomeErrorListener, or shows a retry layout when offline. Each alarm flips between two phases
 * kept in the "Alarm_Detail" preferences: an event's start marks it live and arms its end, and its
 * end arms the next start or shows the promo.
 */
package com.tortevex.SevenRacing.phone;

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
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.model.BroadcastItem;
import com.tortevex.SevenRacing.network.ApiRequestManager;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HomeFragment extends Fragment {

    static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * The five header views come from the caller, not from this fragment's layout. Also resets
     * AppState.liveNow, so a new home screen starts out not live.
     */
    public static HomeFragment newInstance(ImageView playButton, RelativeLayout chromePlayerLayout, ImageView headerLogo, RelativeLayout menuIconLayout, RelativeLayout titleBarLayout) {
        HomeFragment fragment = new HomeFragment();
        fragment.playButton = playButton;
        fragment.chromePlayerLayout = chromePlayerLayout;
        fragment.headerLogo = headerLogo;
        fragment.menuIconLayout = menuIconLayout;
        fragment.titleBarLayout = titleBarLayout;
        AppState.liveNow = false;
        return fragment;
    }

    // Opens the given url in an external browser.
    static void openUrl(String url) {
        // appContext is static and set only in onCreateView, so this works only after some
        // HomeFragment has built its view. The flag is raised before the browser starts.
        AppState.externalLinkOpened = true;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // With the browsable category, only activities that accept links from a browser can handle
        // the intent, and Uri.parse does not check the string, so an unhandled URL fails in
        // startActivity.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        appContext.startActivity(intent);
    }

    // Shows the download promo once there is no further event to show.
    static void showNextPromo() {
        // Every view used here is static and set in onCreateView, so a view must have been built
        // first. The live and event widgets are hidden and their texts cleared before the promo
        // block is filled.
        HomeFragment.eventTitle.setVisibility(View.GONE);
        HomeFragment.liveVideoTitle.setVisibility(View.GONE);
        HomeFragment.eventDate2.setText("");
        HomeFragment.eventDate1.setText("");
        HomeFragment.eventTime2.setText("");
        HomeFragment.rootView.findViewById(R.id.progressbar_home_data).setVisibility(View.GONE);
        HomeFragment.rootView.findViewById(R.id.layout_next_promo_sport).setVisibility(View.VISIBLE);
        HomeFragment.livePlayButton.setVisibility(View.GONE);
        HomeFragment.rootView.findViewById(R.id.textview_event_date1).setVisibility(View.GONE);
        HomeFragment.rootView.findViewById(R.id.textview_event_time1).setVisibility(View.GONE);
        HomeFragment.rootView.findViewById(R.id.imageview_live_event).setVisibility(View.INVISIBLE);

        HomeFragment.rootView.findViewById(R.id.linear_layout_event_details).setVisibility(View.GONE);
        HomeFragment.rootView.findViewById(R.id.linear_layout_live_now).setVisibility(View.GONE);


        HomeFragment.rootView.findViewById(R.id.layout_next_promo_sport).setVisibility(View.VISIBLE);
        ImageView underBarImage = (ImageView) HomeFragment.rootView.findViewById(R.id.imageview_download_image);
        try {
            // All five keys are read before any view is touched. A missing key throws
            // JSONException, and a null promoData throws NullPointerException. Both are caught
            // below, so the heading, texts and click handlers then keep their old state while the
            // live widgets above stay hidden.
            String headline = HomeFragment.promoData.getString("headline");
            String nextOn = HomeFragment.promoData.getString("next");
            String dateTime = HomeFragment.promoData.getString("starts");
            String logoImage = HomeFragment.promoData.getString("download_logo");
            final String videoUrl = HomeFragment.promoData.getString("download_href");

            HomeFragment.heading.setText(headline);
            HomeFragment.nextOnValue.setText(nextOn);
            HomeFragment.startsOnValue.setText(dateTime);
            HomeFragment.eventDate2.setText("");
            HomeFragment.eventTime2.setText("");


            // The image and the download text get listeners built from the same download_href, so
            // a tap on either opens the same target.
            ImageLoader.getInstance().displayImage(logoImage, underBarImage, HomeFragment.imageOptions);
            HomeFragment.rootView.findViewById(R.id.imageview_download_image).setOnClickListener(new VideoUrlClickListener(videoUrl));
            HomeFragment.rootView.findViewById(R.id.textView_download).setOnClickListener(new SportUrlClickListener(videoUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the index of the first event still to come (upcoming), or -1 if there is none.
    static int findLiveEventIndex() {
        // Scans from the front and stops at the first upcoming item. For example, [past, past,
        // upcoming, upcoming] gives 2, and an empty list gives -1. eventList must be non-null,
        // which onCreate guarantees.
        for (int i = 0; i < eventList.size(); i++) {
            if (eventList.get(i).isUpcoming()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * These five header views are handed in by newInstance, not found in this fragment's layout,
     * so they stay null if the fragment is built another way.
     */
    public ImageView playButton;
    public RelativeLayout chromePlayerLayout;
    ImageView headerLogo;
    RelativeLayout menuIconLayout;
    RelativeLayout titleBarLayout;
    LinearLayout promosLayout = null;
    RelativeLayout promoLeftLayout = null;
    RelativeLayout promoRightsLayout = null;
    ImageView promoLeftImage = null;
    ImageView promoRightsImage = null;
    /**
     * Tapping this layout runs clickListener, which is wired up in onCreateView.
     */
    private RelativeLayout liveLayout = null;
    Handler handler;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private LinearLayout eventDetailsLayout;
    /**
     * Shared by every instance: each onCreateView overwrites it, and the receiver and
     * showNextPromo always act on the most recently inflated layout.
     */
    static View rootView;
    static ImageView liveEventImage = null;
    static ImageView livePlayButton = null;
    static TextView liveVideoTitle = null;
    static Context appContext;
    /**
     * -1 means no event is live. CallFutureEvents sets it to the index it marks live.
     */
    static int currentLiveIndex = -1;
    static TextView eventTitle;
    static TextView eventDate1, eventTime1;
    static TextView eventTime2, eventDate2;
    /**
     * Replaced with a new empty list in onCreate and in loadEvents, and cleared in onDestroy. The
     * receiver ignores alarms while it is empty.
     */
    static public ArrayList<BroadcastItem> eventList;
    static public LinearLayout networkCheckLayout, scrollLoaderLayout;
    static DisplayImageOptions imageOptions;
    boolean offlineMode;
    /**
     * Backed by the "Alarm_Detail" file. "pos" holds the current event index, and
     * "call_end_receiver" tells the next alarm whether it marks an end (true) or a start (false).
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    static TextView heading, nextOnValue, startsOnValue;
    /**
     * Read by showNextPromo. It must hold headline, next, starts, download_logo and download_href.
     */
    static JSONObject promoData;
    int selectedIndex = 0;
    ArrayList<String> promoUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh, empty list makes the first onResume start a load.
        eventList = new ArrayList<BroadcastItem>();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prefs, prefsEditor and appContext are static, so the receiver and the static helpers
        // rely on this having run at least once.
        prefs = getActivity().getSharedPreferences("Alarm_Detail", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        appContext = getActivity();
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        promosLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_promos);
        promoLeftLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout_promo_left);
        promoRightsLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout_promo_rights);
        promoLeftImage = (ImageView) rootView.findViewById(R.id.imageview_promo_left);
        promoRightsImage = (ImageView) rootView.findViewById(R.id.imageview_promo_rights);
        liveLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout_live);
        liveEventImage = (ImageView) rootView.findViewById(R.id.imageview_live_event);
        livePlayButton = (ImageView) rootView.findViewById(R.id.imageview_live_play);
        liveVideoTitle = (TextView) rootView.findViewById(R.id.textview_live_video_title);
        // setOnClickListener marks a view clickable even when the listener is null, so these two
        // layouts absorb taps without doing anything.
        rootView.findViewById(R.id.linear_layout_event_details).setOnClickListener(null);
        rootView.findViewById(R.id.linear_layout_live_event_title).setOnClickListener(null);
        networkCheckLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_network_check);
        scrollLoaderLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_scroll_loader);
        eventDetailsLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_event_details);

        eventTitle = (TextView) rootView.findViewById(R.id.textview_event_title);
        // createFromAsset throws if the asset path is missing. Bold is used for dates and titles,
        // and regular for the time lines.
        Typeface head = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ag-helvetica-bold-35361.ttf");
        Typeface normal = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ag-helvetica-31774.ttf");
        eventDate1 = (TextView) rootView.findViewById(R.id.textview_event_date1);
        eventDate2 = (TextView) rootView.findViewById(R.id.textview_event_date2);
        eventTime1 = (TextView) rootView.findViewById(R.id.textview_event_time1);
        eventTime2 = (TextView) rootView.findViewById(R.id.textview_event_time2);

        TextView liveVideoTitleTextView = (TextView) rootView.findViewById(R.id.textview_live_video_title);
        TextView eventTitleTextView = (TextView) rootView.findViewById(R.id.textview_event_title);

        heading = (TextView) rootView.findViewById(R.id.textview_heading);
        TextView nextOn = (TextView) rootView.findViewById(R.id.textview_next_on);
        TextView startsOn = (TextView) rootView.findViewById(R.id.textview_starts_on);
        TextView textViewDownload = (TextView) rootView.findViewById(R.id.textView_download);
        startsOnValue = (TextView) rootView.findViewById(R.id.textview_starts_on_value);
        nextOnValue = (TextView) rootView.findViewById(R.id.textview_next_on_value);

        eventTime1.setTypeface(normal);
        eventTime2.setTypeface(normal);
        eventDate1.setTypeface(head);
        eventDate2.setTypeface(head);

        eventTitleTextView.setTypeface(head);
        liveVideoTitleTextView.setTypeface(head);
        heading.setTypeface(head);
        nextOn.setTypeface(head);
        startsOn.setTypeface(head);
        textViewDownload.setTypeface(head);


        // The shared options clear each view before a new load, cache in memory and on disc, and
        // decode to RGB_565, which uses 2 bytes per pixel against 4 for ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

        liveLayout.setOnClickListener(clickListener);
        if (eventList == null) {
            eventList = new ArrayList<BroadcastItem>();
        }
        // Created on the thread that runs onCreateView, the main thread, so anything posted to it
        // runs there rather than on the Timer's own thread.
        handler = new Handler();
        refreshTimer = new Timer();
        refreshTask = new SlideshowTimerTask(HomeFragment.this);
        // The first run comes 15000 ms after creation, then one every 15000 ms. Each onCreateView
        // builds a new Timer, and stopTimers ends it.
        refreshTimer.schedule(refreshTask, 15000, 15000);

        return rootView;
    }

    /**
     * The field initializer runs when the fragment is constructed, so the listener already exists
     * when onCreateView attaches it to liveLayout.
     */
    View.OnClickListener clickListener = new HomeClickListener(HomeFragment.this);

    final void loadEvents() {
        // The old list is dropped before the request, so it stays empty until HomeResponseListener
        // fills it.
        eventList = new ArrayList<BroadcastItem>();
        // In offline mode the request still goes out, but without the loading dialog.
        if (!offlineMode) {
            AppUtils.showLoading(getActivity());
        }
        System.out.println("Url >>>>>>... " + "http://admin.example/api/response.json");
        // The URL, listener and error-listener constructor makes a GET with no body. The queue
        // runs it off the main thread and calls back later.
        com.android.volley.toolbox.JsonObjectRequest homeRequest = new com.android.volley.toolbox.JsonObjectRequest("http://admin.example/api/response.json", new HomeResponseListener(HomeFragment.this), new HomeErrorListener(HomeFragment.this));
        ApiRequestManager.getInstance().addToRequestQueue(homeRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // homeVisible is set to false each time the fragment resumes.
        AppState.homeVisible = false;
        // Loading happens only when nothing is loaded yet. Otherwise the event details are just
        // shown again, and liveNow and the alarm state are left as they are.
        if (eventList.size() == 0) {
            AppState.liveNow = false;
            if (AppUtils.isNetworkAvailable(getActivity())) {
                loadEvents();
            } else {
                networkCheckLayout.setVisibility(View.VISIBLE);
                // The retry listener is attached only on the offline path, and the layout stays
                // visible until other code hides it.
                networkCheckLayout.setOnClickListener(new RetryClickListener(HomeFragment.this));
            }
        } else {
            eventDetailsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException. With false, the
     * replaced fragment cannot be reached with Back.
     */
    final void replaceFragment(Fragment newFragment, Boolean addToBackStack) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, newFragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public final void stopTimers() {
        // Both are cancelled together, so refreshTask being non-null also implies refreshTimer
        // exists. A cancelled Timer takes no new tasks, so the slideshow restarts only through a
        // new onCreateView.
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the static list makes CallFutureEvents ignore any alarm that still fires.
        eventList.clear();
        AppUtils.dismissLoading();
        Intent alarmReceiver = new Intent("CALLFUTUREEVENTSFORPHONE");
        // The same action and request code 0 as in the receiver give back the same PendingIntent,
        // and cancelling it stops an alarm armed with it from delivering.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(getActivity(), 0, alarmReceiver, 0);
        alarmPendingIntent.cancel();
    }

    /**
     * A static nested receiver, so it can be declared and created without a fragment instance. It
     * reads and writes only the static fields.
     */
    public static class CallFutureEvents extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (HomeFragment.eventList != null && HomeFragment.eventList.size() > 0) {

                Log.d(" passed", HomeFragment.prefs.getInt("pos", 1) + "");

                // false means this alarm is an event start (live phase), and true means it is that
                // event's end.
                boolean boolCallReceiver = HomeFragment.prefs.getBoolean("call_end_receiver", false);

                // i is used as an index with no range check, so a "pos" left over from a longer
                // list throws IndexOutOfBoundsException.
                int i = HomeFragment.prefs.getInt("pos", 0);


                if (!boolCallReceiver) {

                    // Start phase: item i becomes live and its thumbnail, title and start-to-end
                    // times fill the live block. Times are in seconds and are formatted as clock
                    // times.
                    HomeFragment.eventList.get(i).setLive(true);
                    BroadcastItem currentItem = HomeFragment.eventList.get(i);
                    HomeFragment.currentLiveIndex = i;
                    ImageLoader.getInstance().displayImage(currentItem.getThumbnailUrl(), HomeFragment.liveEventImage, HomeFragment.imageOptions);
                    HomeFragment.liveVideoTitle.setText(currentItem.getProgramTitle());
                    HomeFragment.eventTitle.setText("Live: " + currentItem.getEventName());
                    HomeFragment.eventDate1.setText("Now on:");
                    HomeFragment.eventTime1.setText(AppUtils.formatClockTimeSeconds((long) currentItem.getStartTime()) + " - " + AppUtils.formatClockTimeSeconds((long) currentItem.getEndTime()));
                    HomeFragment.livePlayButton.setVisibility(View.VISIBLE);
                    AppState.liveNow = true;

                    HomeFragment.rootView.findViewById(R.id.linear_layout_live_now).setVisibility(View.VISIBLE);
                    HomeFragment.livePlayButton.setVisibility(View.VISIBLE);
                    HomeFragment.rootView.findViewById(R.id.textview_event_date1).setVisibility(View.VISIBLE);
                    HomeFragment.rootView.findViewById(R.id.textview_event_time1).setVisibility(View.VISIBLE);

                    Log.d("mHomeBeans.get(i).getStart_time()", HomeFragment.eventList.get(i).getStartTime() + "");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getDefault());

                    // Converts seconds to milliseconds for the alarm. For example, an end time of
                    // 1_700_000_000 s becomes 1_700_000_000_000 ms.
                    calendar.setTimeInMillis(HomeFragment.eventList.get(i).getEndTime() * 1000);
                    Log.d("calendar.getTimeInMillis()", String.valueOf(calendar.getTimeInMillis()));


                    Intent myIntent = new Intent("CALLFUTUREEVENTSFORPHONE");

                    // Keeps pos at i but sets the flag to true, so the alarm armed below runs the
                    // end branch for the same event. The commit happens before the alarm is set.
                    HomeFragment.prefsEditor.putInt("pos", i);
                    HomeFragment.prefsEditor.putBoolean("call_end_receiver", true);
                    HomeFragment.prefsEditor.commit();
                    // Same action and request code 0 each time, so this is the same PendingIntent,
                    // and AlarmManager.set replaces any earlier alarm with it. RTC_WAKEUP fires at
                    // wall-clock time and wakes the device.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);

                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                    // The "Next on:" line is filled only when another event follows (the featured
                    // videos after the events have no start time); otherwise it is cleared.
                    if(i<HomeFragment.eventList.size()-1 && HomeFragment.eventList.get(i+1).getStartTime() != null) {

                    // pos was committed as i above, so these two reads refer to events i+1 and i.
                    Long nextTime = (long) (HomeFragment.eventList.get(HomeFragment.prefs.getInt("pos", 0)+1).getStartTime())*1000;
                    Long startTime = (long) (HomeFragment.eventList.get(HomeFragment.prefs.getInt("pos", 0)).getStartTime())*1000;
                    Calendar currentDay = Calendar.getInstance();
                    currentDay.setTimeInMillis(startTime);
                    Calendar nextDay = Calendar.getInstance();
                    nextDay.setTimeInMillis(nextTime);
                    // Calendar days between the starts: 0 gives "Today", 1 gives "Tomorrow" plus
                    // the clock time, and anything else gives the full date. For example, start on
                    // the 14th and next on the 15th gives 1, so "Tomorrow".
                    int dayDifference = AppUtils.daysBetween(currentDay, nextDay);

                    if (dayDifference == 0) {
                        HomeFragment.eventTime2.setText("Today "+AppUtils.formatClockTime(nextDay));
                    } else if (dayDifference == 1) {
                        HomeFragment.eventTime2.setText("Tomorrow "+AppUtils.formatClockTime(nextDay));
                    } else {
                        HomeFragment.eventTime2.setText(AppUtils.formatLongDate(nextDay));
                    }
                    HomeFragment.eventDate2.setText("Next on:");

                    }else {

                        HomeFragment.eventTime2.setText("");
                        HomeFragment.eventDate2.setText("");
                    }
                } else {

                    // End of event i: mark it past, no longer live, and hide the live widgets. Then
                    // either arm the next event's start or show the promo.
                    HomeFragment.eventList.get(i).markPast();
                    HomeFragment.eventList.get(i).setLive(false);
                    AppState.liveNow = false;
                    HomeFragment.rootView.findViewById(R.id.linear_layout_live_now).setVisibility(View.GONE);
                    HomeFragment.livePlayButton.setVisibility(View.GONE);
                    HomeFragment.rootView.findViewById(R.id.textview_event_date1).setVisibility(View.GONE);
                    HomeFragment.rootView.findViewById(R.id.textview_event_time1).setVisibility(View.GONE);

                    // With 5 events, pos 0 to 3 advance to the next event; pos 4 goes to the
                    // promo. A featured video after the events is no event.
                    if (i + 1 < HomeFragment.eventList.size() && HomeFragment.eventList.get(i + 1).getStartTime() != null) {
                        // End phase, next event: item i+1 is marked upcoming and its title is
                        // shown without the "Live:" prefix, since it has not started yet.
                        BroadcastItem currentItem = HomeFragment.eventList.get(i + 1);
                        HomeFragment.eventList.get(i + 1).markUpcoming();
                        Long nextTime = (long) (currentItem.getStartTime() * 1000);
                        // pos still holds i here because it is only rewritten further down, so
                        // this is the start of the event that just ended, compared with the next
                        // start.
                        Long startTime = (long) (HomeFragment.eventList.get(HomeFragment.prefs.getInt("pos", 0)).getStartTime()*1000);
                        Calendar currentDay = Calendar.getInstance();
                        currentDay.setTimeInMillis(startTime);
                        Calendar nextDay = Calendar.getInstance();
                        nextDay.setTimeInMillis(nextTime);
                        HomeFragment.eventDate2.setText("Next On:");
                        int dayDifference = AppUtils.daysBetween(currentDay, nextDay);

                        if (dayDifference == 0) {
                            HomeFragment.eventTime2.setText("Today "+AppUtils.formatClockTime(nextDay));
                        } else if (dayDifference == 1) {
                            HomeFragment.eventTime2.setText("Tomorrow "+AppUtils.formatClockTime(nextDay));
                        } else {
                            HomeFragment.eventTime2.setText(AppUtils.formatLongDate(nextDay));
                        }
                        HomeFragment.liveVideoTitle.setText(currentItem.getProgramTitle());
                        HomeFragment.eventTitle.setText(currentItem.getEventName());

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeZone(TimeZone.getDefault());

                        // The next alarm fires at event i+1's start time, in seconds converted to
                        // milliseconds.
                        calendar.setTimeInMillis(HomeFragment.eventList.get(i + 1).getStartTime() * 1000);
                        Log.d("calendar.getTimeInMillis()", String.valueOf(calendar.getTimeInMillis()));


                        Intent myIntent = new Intent("CALLFUTUREEVENTSFORPHONE");
                        // pos advances to i+1 with the flag set to false, so the next alarm takes
                        // the start branch for that event. The chain keeps going until no event
                        // follows.
                        HomeFragment.prefsEditor.putInt("pos", i + 1);
                        HomeFragment.prefsEditor.putBoolean("call_end_receiver", false);
                        HomeFragment.prefsEditor.commit();
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);

                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

                    }
                    else{

                        // No alarm is armed on this path, so the chain of alarms ends here.
                        HomeFragment.showNextPromo();

                    }
                }
            }
        }
    }
}
