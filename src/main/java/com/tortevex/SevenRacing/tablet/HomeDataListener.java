/*
 * Handles a successful home-screen JSON response and turns it into shared state on
 * HomeFragmentTablet and AppState. Promo images are read first and shown on the promo panel. Each
 * live_events entry then becomes a BroadcastItem, classed as upcoming, past or live by comparing
 * its start and end seconds with the clock; when networkReady is false, a live one fills the top
 * panel. An AlarmManager broadcast is scheduled at the live event's end or, when nothing is live,
 * at the first upcoming start, with its index saved in preferences. Videos are appended to the
 * same events list, and any JSONException ends in a server-error dialog.
 */
package com.tortevex.SevenRacing.tablet;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.model.BroadcastItem;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomeDataListener implements com.android.volley.Response.Listener {
    /**
     * Fragment whose promo fields and networkReady flag are read and written here; most views used
     * below are static fields of HomeFragmentTablet instead.
     */
    final HomeFragmentTablet fragment;

    HomeDataListener(HomeFragmentTablet fragmenttablet)
    {
        fragment = fragmenttablet;
    }

    @Override
    public final void onResponse(Object obj)
    {
        JSONObject jsonobject;
        // The listener is raw-typed, so the response arrives as Object. Only JSONException is
        // caught below, so a ClassCastException here or a NumberFormatException from the date
        // parsing escapes onResponse without dismissing the loading indicator.
        jsonobject = (JSONObject)obj;
        try
        {
            Log.d("response****", "" + jsonobject);
            // -1 means no live event seen in this response; the loop sets it to the live item's
            // index, and the next-on logic below tests it against -1.
            HomeFragmentTablet.currentEventIndex = -1;
            if(jsonobject.has("promo_images"))
            {
                JSONObject promoImages = jsonobject.getJSONObject("promo_images");
                if(promoImages.has("sponsor"))
                {
                    JSONArray sponsors = promoImages.getJSONArray("sponsor");
                    // Replaced on every response that has a sponsor array; each sponsor must have
                    // a thumbnail, or getString throws and the error dialog shows.
                    fragment.promoUrls = new ArrayList<String>();
                    for(int j = 0; j < sponsors.length(); j++)
                    {
                        JSONObject sponsor = sponsors.getJSONObject(j);
                        fragment.promoUrls.add(sponsor.getString("thumbnail"));
                    }

                    // An empty sponsor array leaves promoIndex and AppState.sponsorImageUrl as
                    // they were; otherwise the first thumbnail becomes the shown sponsor image.
                    if(fragment.promoUrls.size() != 0)
                    {
                        fragment.promoIndex = 0;
                        AppState.sponsorImageUrl = fragment.promoUrls.get(0);
                    }
                }
                // The event promo and its thumbnail are optional; when absent,
                // AppState.eventImageUrl keeps its earlier value.
                if(promoImages.has("event"))
                {
                    JSONObject eventPromo = promoImages.getJSONObject("event");
                    if(eventPromo.has("thumbnail"))
                        AppState.eventImageUrl = eventPromo.getString("thumbnail");
                }
            }
            // The promo panel shows only while networkReady is false and at least one URL is
            // non-empty; each side whose URL is empty is hidden, e.g. an event image with no
            // sponsor hides promoRightLayout.
            if(!fragment.networkReady && (AppState.eventImageUrl.length() > 0 || AppState.sponsorImageUrl.length() > 0))
            {
                fragment.promosLayout.setVisibility(View.VISIBLE);
                if(AppState.eventImageUrl.length() > 0 && AppState.eventImageUrl != null)
                    ImageLoader.getInstance().displayImage(AppState.eventImageUrl, fragment.promoLeftImage, HomeFragmentTablet.imageOptions);
                else
                    fragment.promoLeftLayout.setVisibility(View.GONE);
                if(AppState.sponsorImageUrl.length() > 0 && AppState.sponsorImageUrl != null)
                    ImageLoader.getInstance().displayImage(AppState.sponsorImageUrl, fragment.promoRightImage, HomeFragmentTablet.imageOptions);
                else
                    fragment.promoRightLayout.setVisibility(View.GONE);
            }
            if(jsonobject.has("live_events"))
            {
                // Kept for the receiver, which shows the promo after the last event.
                HomeFragmentTablet.eventJson = jsonobject.optJSONObject("next_sport_promo");
                // optJSONObject above yields null when next_sport_promo is absent; the fallback
                // branches below use getJSONObject, which throws instead.
                JSONArray eventsArray = jsonobject.getJSONArray("live_events");
                for(int k = 0; k < eventsArray.length(); k++)
                {
                    JSONObject eventObj = eventsArray.getJSONObject(k);
                    BroadcastItem broadcastitem = new BroadcastItem();
                    broadcastitem.setThumbnailUrl(eventObj.getString("thumbnail"));
                    broadcastitem.setProgramTitle(eventObj.getString("title"));
                    broadcastitem.setStartDate(AppUtils.formatDateTime(Long.parseLong(eventObj.getString("start_date"))));
                    // For live events the category field carries the formatted end time; videos
                    // below store a real category there.
                    broadcastitem.setCategory(AppUtils.formatDateTime(Long.parseLong(eventObj.getString("end_date"))));
                    broadcastitem.setStartTime(Long.parseLong(eventObj.getString("start_date")));
                    broadcastitem.setEndTime(Long.valueOf(Long.parseLong(eventObj.getString("end_date"))));
                    // event_name comes from the top-level object, so every item in this response
                    // shares one event name.
                    broadcastitem.setEventName(jsonobject.getString("event_name"));
                    broadcastitem.setStreamUrl(eventObj.getString("m3u8"));
                    broadcastitem.setNid(eventObj.getString("nid"));
                    // start_date and end_date are epoch seconds, so they are scaled by 1000 to
                    // compare with the millisecond clock. Example: start 1000, end 4600, now
                    // 2,000,000 ms is neither before 1,000,000 nor after 4,600,000, so the item is
                    // live; both bounds count as live.
                    long now = System.currentTimeMillis();
                    long start = 1000L * Long.parseLong(eventObj.getString("start_date"));
                    if(now < start)
                    {
                        Log.d("13", "13 future********");
                        broadcastitem.markUpcoming();
                    } else
                    if(System.currentTimeMillis() > 1000L * Long.parseLong(eventObj.getString("end_date")))
                    {
                        Log.d("14", "14past********");
                        broadcastitem.markPast();
                    } else
                    {
                        Log.d("15", "15live********");
                        broadcastitem.setLive(true);
                        // AppState.liveNow is set only inside this branch, so with networkReady
                        // true a live item still records currentEventIndex and schedules the end
                        // alarm but leaves liveNow unchanged.
                        if(!fragment.networkReady)
                        {
                            ImageLoader.getInstance().displayImage(eventObj.getString("thumbnail"), HomeFragmentTablet.liveImage, HomeFragmentTablet.imageOptions);
                            HomeFragmentTablet.liveTitleView.setText(eventObj.getString("title"));
                            HomeFragmentTablet.eventTitleView.setText("Live: " + jsonobject.getString("event_name"));
                            HomeFragmentTablet.rootView.findViewById(R.id.linear_layout_event_left).setVisibility(View.VISIBLE);
                            HomeFragmentTablet.eventDate1View.setText("Now on:");
                            // Start and end are held in seconds, hence the seconds-based
                            // formatter.
                            HomeFragmentTablet.eventTime1View.setText(AppUtils.formatClockTimeSeconds(broadcastitem.getStartTime().longValue())
                                    + " - " + AppUtils.formatClockTimeSeconds(broadcastitem.getEndTime().longValue()));
                            AppState.liveNow = true;
                            HomeFragmentTablet.rootView.findViewById(R.id.linear_layout_live_now).setVisibility(View.VISIBLE);
                            HomeFragmentTablet.livePlayButton.setVisibility(View.VISIBLE);
                            HomeFragmentTablet.rootView.findViewById(R.id.textview_event_date1).setVisibility(View.VISIBLE);
                            HomeFragmentTablet.rootView.findViewById(R.id.textview_event_time1).setVisibility(View.VISIBLE);
                        }
                        // If several items are live, the last one in the array wins this index,
                        // the saved pos and the alarm.
                        HomeFragmentTablet.currentEventIndex = k;
                        // Schedule a broadcast for when the live event ends
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeZone(TimeZone.getDefault());
                        // End time in seconds, scaled to milliseconds for the alarm trigger.
                        calendar.setTimeInMillis(1000L * broadcastitem.getEndTime());
                        Log.d("calendar.getTimeInMillis()", "" + calendar.getTimeInMillis());
                        // pos and call_end_receiver are committed before the alarm is set, even
                        // when the activity is null and no alarm follows; true marks an
                        // end-of-live alarm, while the upcoming-start alarm below writes false.
                        HomeFragmentTablet.prefsEditor.putInt("pos", k);
                        HomeFragmentTablet.prefsEditor.putBoolean("call_end_receiver", true);
                        HomeFragmentTablet.prefsEditor.commit();
                        Intent intent = new Intent("CALLFUTUREEVENTS");
                        if(fragment.getActivity() != null)
                        {
                            // Every alarm here uses the same action and request code 0, so each
                            // set replaces the previous one. RTC_WAKEUP is wall-clock time
                            // that wakes the device.
                            PendingIntent pendingintent = PendingIntent.getBroadcast(fragment.getActivity(), 0, intent, 0);
                            ((AlarmManager)fragment.getActivity().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingintent);
                        }
                    }
                    HomeFragmentTablet.events.add(broadcastitem);
                }

                // This method never sets liveNow to false, so a true value left in AppState from
                // earlier also takes the live path.
                if(!AppState.liveNow)
                {
                    // Nothing is live: schedule a broadcast for the start of the first upcoming event
                    for(int i = 0; i < HomeFragmentTablet.events.size(); i++)
                    {
                        if(HomeFragmentTablet.events.get(i).isUpcoming())
                        {
                            Log.d("mHomeBeans.get(i).getStart_time()", "" + HomeFragmentTablet.events.get(i).getStartTime());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeZone(TimeZone.getDefault());
                            calendar.setTimeInMillis(1000L * HomeFragmentTablet.events.get(i).getStartTime());
                            Log.d("calendar.getTimeInMillis()", "" + calendar.getTimeInMillis());
                            Intent intent = new Intent("CALLFUTUREEVENTS");
                            HomeFragmentTablet.prefsEditor.putInt("pos", i);
                            HomeFragmentTablet.prefsEditor.putBoolean("call_end_receiver", false);
                            HomeFragmentTablet.prefsEditor.commit();
                            if(fragment.getActivity() != null)
                            {
                                PendingIntent pendingintent = PendingIntent.getBroadcast(fragment.getActivity(), 0, intent, 0);
                                ((AlarmManager)fragment.getActivity().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingintent);
                            }
                            break;
                        }
                    }
                }
                if(AppState.liveNow)
                {
                    HomeFragmentTablet.livePlayButton.setVisibility(View.VISIBLE);
                    // The next event is simply the following list item; the bound check covers a
                    // live item that is last, e.g. index 2 in a 3-item list gives 3 < 3, false,
                    // and the else branch clears the next-on text.
                    if(HomeFragmentTablet.currentEventIndex != -1 && HomeFragmentTablet.currentEventIndex + 1 < HomeFragmentTablet.events.size())
                    {
                        // Both starts are scaled from seconds to milliseconds before being turned
                        // into calendars.
                        Long nextStart = 1000L * HomeFragmentTablet.events.get(1 + HomeFragmentTablet.currentEventIndex).getStartTime();
                        Long liveStart = 1000L * HomeFragmentTablet.events.get(HomeFragmentTablet.currentEventIndex).getStartTime();
                        Calendar liveDay = Calendar.getInstance();
                        liveDay.setTimeInMillis(liveStart.longValue());
                        Calendar nextDay = Calendar.getInstance();
                        nextDay.setTimeInMillis(nextStart.longValue());
                        // Calendar days between the two starts, e.g. the 14th and 15th give 1,
                        // "Tomorrow", as do the 31st and the 1st.
                        int days = AppUtils.daysBetween(liveDay, nextDay);
                        if(days == 0)
                            HomeFragmentTablet.eventTime2View.setText("Today " + AppUtils.formatClockTime(nextDay));
                        else
                        if(days == 1)
                            HomeFragmentTablet.eventTime2View.setText("Tomorrow " + AppUtils.formatClockTime(nextDay));
                        else
                            HomeFragmentTablet.eventTime2View.setText(AppUtils.formatLongDate(nextDay));
                        HomeFragmentTablet.eventDate2View.setText("Next on:");
                    } else
                    {
                        HomeFragmentTablet.eventTime2View.setText("");
                        // getJSONObject throws when next_sport_promo is missing, sending control
                        // to the error dialog.
                        HomeFragmentTablet.eventJson = jsonobject.getJSONObject("next_sport_promo");
                        HomeFragmentTablet.eventDate2View.setText("");
                        ((TextView)HomeFragmentTablet.rootView.findViewById(R.id.textview_event_date2)).setText("");
                    }
                } else
                {
                    // -1 is treated as no upcoming item, which falls through to the download
                    // promo.
                    int upcomingIndex = HomeFragmentTablet.getFirstActiveProgramIndex();
                    if(upcomingIndex != -1)
                    {
                        BroadcastItem upcoming = HomeFragmentTablet.events.get(upcomingIndex);
                        Long start = 1000L * upcoming.getStartTime();
                        Calendar today = Calendar.getInstance();
                        Calendar startDay = Calendar.getInstance();
                        startDay.setTimeInMillis(start.longValue());
                        // Days are counted from now here, not from a live start as in the branch
                        // above.
                        int days = AppUtils.daysBetween(today, startDay);
                        if(days == 0)
                            HomeFragmentTablet.eventTime2View.setText("Today " + AppUtils.formatClockTime(startDay));
                        else
                        if(days == 1)
                            HomeFragmentTablet.eventTime2View.setText("Tomorrow " + AppUtils.formatClockTime(startDay));
                        else
                            HomeFragmentTablet.eventTime2View.setText(AppUtils.formatLongDate(startDay));
                        HomeFragmentTablet.eventDate2View.setText("Next on:");
                        // With nothing live, the live-now row, play button, first date and time
                        // pair, left event block and divider are hidden, and the top panel shows
                        // the upcoming item instead.
                        HomeFragmentTablet.rootView.findViewById(R.id.linear_layout_live_now).setVisibility(View.GONE);
                        HomeFragmentTablet.livePlayButton.setVisibility(View.GONE);
                        HomeFragmentTablet.rootView.findViewById(R.id.textview_event_date1).setVisibility(View.GONE);
                        HomeFragmentTablet.rootView.findViewById(R.id.textview_event_time1).setVisibility(View.GONE);
                        HomeFragmentTablet.rootView.findViewById(R.id.linear_layout_event_left).setVisibility(View.GONE);
                        HomeFragmentTablet.rootView.findViewById(R.id.v_divider).setVisibility(View.GONE);
                        HomeFragmentTablet.liveTitleView.setText(upcoming.getProgramTitle());
                        HomeFragmentTablet.eventTitleView.setText(jsonobject.getString("event_name"));
                        ImageLoader.getInstance().displayImage(upcoming.getThumbnailUrl(), HomeFragmentTablet.liveImage, HomeFragmentTablet.imageOptions);
                    } else
                    {
                        HomeFragmentTablet.eventTime2View.setText("");
                        HomeFragmentTablet.eventDate2View.setText("");
                        HomeFragmentTablet.eventJson = jsonobject.getJSONObject("next_sport_promo");
                        HomeFragmentTablet.showDownloadPromo();
                    }
                }
            } else
            {
                // A response without live_events must still carry next_sport_promo, or the error
                // dialog shows instead of the download promo.
                HomeFragmentTablet.eventJson = jsonobject.getJSONObject("next_sport_promo");
                HomeFragmentTablet.showDownloadPromo();
            }
            if(jsonobject.has("videos"))
            {
                // Each videos entry wraps its data under a video key; these items get no times or
                // live state and are appended after the broadcasts in the same events list.
                JSONArray videosArray = jsonobject.getJSONArray("videos");
                for(int m = 0; m < videosArray.length(); m++)
                {
                    JSONObject videoObj = videosArray.getJSONObject(m).getJSONObject("video");
                    BroadcastItem video = new BroadcastItem();
                    video.setThumbnailUrl(videoObj.getString("thumbnail"));
                    video.setProgramTitle(videoObj.getString("title"));
                    video.setCategory(videoObj.getString("category"));
                    video.setStreamUrl(videoObj.getString("m3u8"));
                    video.setNid(videoObj.getString("nid"));
                    HomeFragmentTablet.events.add(video);
                }
            }
            // Both the success path and the catch dismiss the loading indicator.
            AppUtils.dismissLoading();
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            AppUtils.dismissLoading();
            // Once the user has left the screen, the detached fragment has no screen for a dialog.
            if(fragment.getActivity() == null)
                return;
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fragment.getActivity());
            AlertDialog alertdialog = builder.create();
            alertdialog.setMessage(fragment.getResources().getString(R.string.error_server));
            // DismissDialogListener only closes the dialog, so after bad JSON the activity stays
            // open, unlike HomeErrorListener's dialog, which finishes it.
            alertdialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DismissDialogListener(this, alertdialog));
            alertdialog.show();
        }
    }
}
