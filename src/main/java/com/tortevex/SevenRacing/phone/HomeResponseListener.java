/*
 * Turns the home JSON response into HomeFragment state and views. Promo thumbnails go into
 * AppState and the promo images, and each live_events entry becomes a BroadcastItem, marked
 * upcoming, past or live by comparing its start and end seconds with the clock, appended to
 * eventList ahead of the featured videos. An alarm broadcast is scheduled at a live event's end,
 * or otherwise at the first upcoming start, with its position saved to prefs. The "Next On" line,
 * or the next sport promo, is chosen from that state; any JSONException dismisses loading and
 * shows a dialog that only closes itself.
 */
package com.tortevex.SevenRacing.phone;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;
import com.tortevex.SevenRacing.model.BroadcastItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomeResponseListener implements Response.Listener {
	final HomeFragment homeFragment;

	HomeResponseListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	/**
	 * Called when a response is ready.
	 */
	@Override
	public final void onResponse(Object paramObject) {
		JSONObject response = (JSONObject) paramObject;
		try {
			Log.d("response****", "" + response);
			// No live event is known until the loop below finds one; the index is reset again just
			// before that loop.
			homeFragment.currentLiveIndex = -1;
			// promo images
			if (response.has("promo_images")) {
				JSONObject promoImages = response.getJSONObject("promo_images");
				if (promoImages.has("sponsor")) {
					JSONArray sponsorImages = promoImages
							.getJSONArray("sponsor");
					// Each sponsor array replaces the list, and only its first thumbnail becomes
					// the shown sponsor image; an empty array leaves AppState.sponsorImageUrl at
					// its earlier value.
					homeFragment.promoUrls = new ArrayList<String>();
					for (int i = 0; i < sponsorImages.length(); i++) {
						JSONObject sponsorImageObject = sponsorImages
								.getJSONObject(i);
						homeFragment.promoUrls.add(sponsorImageObject
								.getString("thumbnail"));
					}
					if(homeFragment.promoUrls.size()!=0){
						homeFragment.selectedIndex=0;
						AppState.sponsorImageUrl=homeFragment.promoUrls.get(homeFragment.selectedIndex);
					}
				}
				
				if (promoImages.has("event")) {
					JSONObject eventThumbObject = promoImages.getJSONObject("event");
					// Without a thumbnail key, the event image URL already held in AppState stays
					// in use.
					if(eventThumbObject.has("thumbnail")){
						AppState.eventImageUrl = eventThumbObject
							.getString("thumbnail");
					}
				}

			}
			// if user is offline don't show promo images
			if (!homeFragment.offlineMode) {
				// The URLs come from AppState, so a response without promo_images still shows
				// images stored earlier; the row shows if either URL is non-empty, and each side
				// is hidden on its own when its URL is empty.
				if (AppState.eventImageUrl.length() > 0 || AppState.sponsorImageUrl.length() > 0) {
					homeFragment.promosLayout.setVisibility(View.VISIBLE);
					if(AppState.eventImageUrl.length() > 0 && AppState.eventImageUrl!=null){
						ImageLoader.getInstance().displayImage(
								AppState.eventImageUrl,
								homeFragment.promoLeftImage,
								homeFragment.imageOptions);
					}
					else{
						homeFragment.promoLeftLayout.setVisibility(View.GONE);
					}
					if(AppState.sponsorImageUrl.length() > 0 && AppState.sponsorImageUrl!=null){
						ImageLoader.getInstance().displayImage(
								AppState.sponsorImageUrl,
								homeFragment.promoRightsImage,
								homeFragment.imageOptions);
					}
					else{
						homeFragment.promoRightsLayout.setVisibility(View.GONE);
					}
					
				}
			}

			// live event info
			homeFragment.currentLiveIndex = -1;
			if (response.has("live_events")) {
				// Kept for the receiver, which shows the promo after the last event.
				HomeFragment.promoData = response.optJSONObject("next_sport_promo");
				JSONArray eventsArray = response.getJSONArray("live_events");
				for (int i = 0; i < eventsArray.length(); i++) {
					JSONObject eventObj = eventsArray.getJSONObject(i);
					BroadcastItem item = new BroadcastItem();
					item.setThumbnailUrl(eventObj.getString("thumbnail"));
					item.setProgramTitle(eventObj.getString("title"));
					// start_date and end_date are strings of Unix seconds; for live events the
					// category field holds the formatted end time rather than a category name.
					item.setStartDate(AppUtils.formatDateTime(Long.parseLong(eventObj.getString("start_date"))));
					item.setCategory(AppUtils.formatDateTime(Long.parseLong((eventObj.getString("end_date")))));
					// Start and end stay in seconds on the item, and every later use multiplies by
					// 1000 to get milliseconds.
					item.setStartTime(Long.parseLong(eventObj.getString("start_date")));
					item.setEndTime(Long.valueOf(Long.parseLong(eventObj.getString("end_date"))));
					// event_name is read from the top level of the response, so every item gets
					// the same name.
					item.setEventName(response.getString("event_name"));
					item.setStreamUrl(eventObj.getString("m3u8"));
					item.setNid(eventObj.getString("nid"));

					// Seconds become milliseconds before comparing with the clock, and both bounds
					// count as live: with start 100 and end 200, a clock of 100000 or 200000 ms is
					// live, 99999 is upcoming and 200001 is past.
					if (System.currentTimeMillis() < 1000L * Long
							.parseLong(eventObj.getString("start_date"))) {
						Log.d("13", "13 future********");
						item.markUpcoming(); // future event

					}

					else if (System.currentTimeMillis() > 1000L * Long
							.parseLong(eventObj.getString("end_date"))) {
						Log.d("14", "14 past********");
						item.markPast();
					} else {
						Log.d("15", "15live********");
						// current event
						item.setLive(true);
						// Offline, the live views are left untouched, but the index, prefs and
						// alarm below are still set.
						if (!homeFragment.offlineMode) {
							ImageLoader.getInstance()
									.displayImage(eventObj
											.getString("thumbnail"),
											homeFragment.liveEventImage,
											homeFragment.imageOptions);
							homeFragment.liveVideoTitle.setText(eventObj.getString("title"));
							Log.d("response.getString", response.getString("event_name"));

							homeFragment.eventTitle.setText("Live: " + response.getString("event_name"));
							homeFragment.eventDate1.setText("Now on:");
							homeFragment.eventTime1
									.setText(AppUtils.formatClockTimeSeconds(item.getStartTime().longValue())
											+ " - "
											+ AppUtils.formatClockTimeSeconds(item.getEndTime().longValue()));

							homeFragment.rootView
									.findViewById(R.id.linear_layout_live_now)
									.setVisibility(View.VISIBLE);
							homeFragment.livePlayButton.setVisibility(View.VISIBLE);
							homeFragment.rootView
									.findViewById(R.id.textview_event_date1)
									.setVisibility(View.VISIBLE);
							homeFragment.rootView
									.findViewById(R.id.textview_event_time1)
									.setVisibility(View.VISIBLE);
							// This live branch is the only place the flag is set, and this method
							// never clears it.
							AppState.liveNow = true;
						}
						// This live_events position is later used as an eventList index for the
						// next-event lookup, which lines up when eventList held no items before
						// this response.
						homeFragment.currentLiveIndex = i;

						Calendar calendar = Calendar.getInstance();
						calendar.setTimeZone(TimeZone
								.getDefault());
						// The alarm time is the live event's end in milliseconds, e.g. an end of
						// 200 seconds gives 200000.
						calendar.setTimeInMillis(1000 * item.getEndTime());
						Log.d("calendar.getTimeInMillis()", ""
								+ calendar.getTimeInMillis());
						// Prefs record which event the alarm concerns and that it marks an end;
						// commit writes them synchronously, before the alarm is set.
						homeFragment.prefsEditor.putInt("pos", i);
						homeFragment.prefsEditor.putBoolean(
								"call_end_receiver", true);
						homeFragment.prefsEditor.commit();

						if(homeFragment.getActivity()!=null){
							Intent receiverIntent = new Intent(
									"CALLFUTUREEVENTSFORPHONE");
							// The same action and request code 0 are used each time, so every call
							// yields a matching PendingIntent and AlarmManager.set replaces any
							// alarm already pending for it; with several live events, the last
							// one's end wins.
							PendingIntent pendingIntent = PendingIntent
									.getBroadcast(
											homeFragment.getActivity(), 0, receiverIntent,
											0);
							AlarmManager alarmManager = (AlarmManager) (homeFragment.getActivity()
									.getSystemService(Context.ALARM_SERVICE));
							// RTC_WAKEUP takes wall-clock milliseconds and wakes the device when
							// the alarm is due.
							alarmManager.set(AlarmManager.RTC_WAKEUP,
								calendar.getTimeInMillis(), pendingIntent);
						}

					}
					// Every live_events entry is appended whatever its state; eventList is not
					// cleared in this method.
					homeFragment.eventList.add(item);
				}
				

				// With nothing live, the first upcoming item in eventList order gets an alarm at
				// its start, with call_end_receiver false; the break limits this to one item.
				if (!AppState.liveNow) {

					// loop to find the next event
					for (int i = 0; i < homeFragment.eventList.size(); i++) {
						if (homeFragment.eventList.get(i).isUpcoming()) {
							Log.d("mHomeBeans.get(i).getStart_time()",
									""
											+ homeFragment.eventList.get(i).getStartTime());
							Calendar calendar = Calendar.getInstance();
							calendar.setTimeZone(TimeZone
									.getDefault());
							calendar.setTimeInMillis(1000 * homeFragment.eventList
									.get(i).getStartTime());
							Log.d("calendar.getTimeInMillis()",
									"" + calendar.getTimeInMillis());

							Intent receiverIntent = new Intent(
									"CALLFUTUREEVENTSFORPHONE");
							homeFragment.prefsEditor.putInt("pos", i);
							homeFragment.prefsEditor.putBoolean(
									"call_end_receiver", false);
							homeFragment.prefsEditor.commit();
							if(homeFragment.getActivity()!=null){
								PendingIntent pendingIntent = PendingIntent
									.getBroadcast(homeFragment.getActivity(), 0,
											receiverIntent, 0);
								AlarmManager alarmManager = (AlarmManager) (homeFragment.getActivity()
										.getSystemService(Context.ALARM_SERVICE));
								alarmManager.set(AlarmManager.RTC_WAKEUP,
									calendar.getTimeInMillis(), pendingIntent);
							}
							break;
						}
					}

				}

				// The item after the live one in eventList is treated as the next event, so list
				// order is taken as start order.
				if (AppState.liveNow) {
					homeFragment.livePlayButton.setVisibility(View.VISIBLE);
					if (homeFragment.currentLiveIndex != -1
							&& homeFragment.currentLiveIndex + 1 < homeFragment.eventList
									.size()) {
						// An int times a Long unboxes to long, so 1700000000 seconds becomes
						// 1700000000000 ms without int overflow.
						Long nextTime = 1000 * homeFragment.eventList
								.get(homeFragment.currentLiveIndex + 1).getStartTime();
						Long startTime = 1000 * homeFragment.eventList
								.get(homeFragment.currentLiveIndex).getStartTime();

						Calendar liveEvent = Calendar.getInstance();
						liveEvent.setTimeInMillis(startTime);

						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(nextTime);
						homeFragment.eventDate2.setText("Next On:");
						// Calendar days from the live event's start: a next event on the 1st
						// after a live one on the 31st gives 1, "Tomorrow".
						if (AppUtils.daysBetween(liveEvent, calendar) == 0) {
							homeFragment.eventTime2.setText("Today "
									+ AppUtils.formatClockTime(calendar));
						} else if (AppUtils.daysBetween(liveEvent, calendar) == 1) {
							homeFragment.eventTime2.setText("Tomorrow "
									+ AppUtils.formatClockTime(calendar));
						} else {
							homeFragment.eventTime2.setText(AppUtils.formatLongDate(calendar));
						}
					} else {
						// The live event is the last one, so the Next On texts are cleared; unlike
						// optJSONObject above, getJSONObject throws when next_sport_promo is
						// missing, which ends in the error dialog.
						HomeFragment.promoData = response.getJSONObject("next_sport_promo");

						homeFragment.eventDate2.setText("");
						homeFragment.eventTime2.setText("");
						((TextView) homeFragment.rootView
								.findViewById(R.id.textview_event_date2))
								.setText("");
					}

				} else {
					// A returned index picks the eventList item announced as next; -1 falls back
					// to the sport promo.
					int liveIndex = HomeFragment.findLiveEventIndex();
					if (liveIndex != -1) {
						BroadcastItem item = homeFragment.eventList.get(liveIndex);
						long time = 1000 * item.getStartTime().longValue();

						// bcastCalendar holds the current time, so Today and Tomorrow here count
						// from today rather than from a live event's start.
						Calendar bcastCalendar = Calendar
								.getInstance();
						Calendar calendar = Calendar.getInstance();

						calendar.setTimeInMillis(time);
						homeFragment.eventDate2.setText("Next On:");
						if (AppUtils.daysBetween(bcastCalendar, calendar) == 0) {
							homeFragment.eventTime2.setText("Today "
									+ AppUtils.formatClockTime(calendar));
						} else if (AppUtils.daysBetween(bcastCalendar, calendar) == 1) {
							homeFragment.eventTime2.setText("Tomorrow "
									+ AppUtils.formatClockTime(calendar));
						} else {
							homeFragment.eventTime2.setText(AppUtils.formatLongDate(calendar));
						}

						// Nothing is live, so the live-now row, the play button and the first date
						// and time lines are hidden.
						homeFragment.rootView.findViewById(
								R.id.linear_layout_live_now).setVisibility(
								View.GONE);
						homeFragment.livePlayButton.setVisibility(View.GONE);
						homeFragment.rootView.findViewById(
								R.id.textview_event_date1).setVisibility(
								View.GONE);
						homeFragment.rootView.findViewById(
								R.id.textview_event_time1).setVisibility(
								View.GONE);

						homeFragment.liveVideoTitle.setText(item.getProgramTitle());
						homeFragment.eventTitle.setText(response.getString("event_name"));
						ImageLoader.getInstance().displayImage(
								item.getThumbnailUrl(),
								homeFragment.liveEventImage, homeFragment.imageOptions);

					} else {
						HomeFragment.promoData = response.getJSONObject("next_sport_promo");
						homeFragment.showNextPromo();
					}

				}
				

			} else {
				// Without a live_events key the sport promo is shown directly; a missing promo key
				// throws into the catch.
				HomeFragment.promoData = response.getJSONObject("next_sport_promo");
				homeFragment.showNextPromo();
			}

			// featured videos
			if (response.has("videos")) {
				// Videos are appended after the events in the same eventList, with no start or end
				// times set on them.
				JSONArray eventsArray = response.getJSONArray("videos");
				for (int i = 0; i < eventsArray.length(); i++) {
					JSONObject videoObj = eventsArray.getJSONObject(i);
					JSONObject eventObj = videoObj.getJSONObject("video");

					BroadcastItem item = new BroadcastItem();
					item.setThumbnailUrl(eventObj.getString("thumbnail"));
					item.setProgramTitle(eventObj.getString("title"));
					item.setCategory(eventObj.getString("category"));
					item.setStreamUrl(eventObj.getString("m3u8"));
					item.setNid(eventObj.getString("nid"));
					homeFragment.eventList.add(item);
				}
			}

			// dismiss activity indicator after processing data

			AppUtils.dismissLoading();

		} catch (JSONException e) {
			// Parsing stops at the first missing key or malformed value, and views already updated
			// stay as they are.
			e.printStackTrace();
			AppUtils.dismissLoading();
			// Once the user has left the screen, the detached fragment has no screen for a dialog.
			if (homeFragment.getActivity() == null)
				return;
			final AlertDialog alertDialog = new AlertDialog.Builder(homeFragment.getActivity())
					.create();
			alertDialog.setMessage(homeFragment.getResources().getString(
					R.string.error_server));
			// DismissDialogListener only closes the dialog, so the screen stays, unlike the
			// failed-request dialog, which finishes the activity.
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",
					new DismissDialogListener(this, alertDialog));
			alertDialog.show();
		}
	}
}
