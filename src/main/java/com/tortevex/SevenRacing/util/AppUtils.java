/*
 * Static helpers shared across the app: date and time formatting in the default time zone, screen
 * size lookup, connectivity checks, a single shared loading dialog, and Flurry session and tracker
 * event calls. The dialog lives in one static field, so showLoading and dismissLoading act on
 * whichever dialog was shown last. trackEvent relies on isNetworkAvailable and on the Application
 * being an ApiRequestManager.
 */
package com.tortevex.SevenRacing.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.tortevex.SevenRacing.network.ApiRequestManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class AppUtils
{
    /**
     * Only one dialog is tracked at a time; showLoading replaces it and dismissLoading clears it.
     */
    private static ProgressDialog progressDialog = null;

    /**
     * Takes seconds since the epoch and multiplies by 1000 because Date expects milliseconds.
     */
    public static String formatDateTime(long seconds)
    {
        // A new SimpleDateFormat is made per call because the class is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMMM yyyy, HH:mm");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(seconds * 1000));
    }
    
    /**
     * Calendar days from one time to another in its time zone: 31 May 23:00 to 1 June 01:00 gives
     * 1, as does 31 December to 1 January.
     */
    public static int daysBetween(Calendar from, Calendar to)
    {
        // Adding the zone and daylight offsets turns UTC milliseconds into local wall-clock
        // milliseconds, and dividing by 86400000, one day, gives a local day number; the result is
        // negative when to is earlier than from.
        long fromDay = (from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET)) / 86400000L;
        long toDay = (to.getTimeInMillis() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET)) / 86400000L;
        return (int) (toDay - fromDay);
    }

    public static String regionCode(String state){

        // Matching ignores case; a null state throws NullPointerException here.
        if(state.equalsIgnoreCase("VIC") || state.equalsIgnoreCase("TAS")) return "s1";
        if(state.equalsIgnoreCase("NSW")) return "s2";
        if(state.equalsIgnoreCase("QLD")) return "s3";
        if(state.equalsIgnoreCase("SA") || state.equalsIgnoreCase("NT")) return "s4";
        if(state.equalsIgnoreCase("WA")) return "s5";
        
        // Any state not matched above maps to s2, the same code as NSW.
        return "s2";
    }
    
    public static String formatClockTime(Calendar time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("h:mma");
        // The replacements lower-case the marker, so 3:05PM becomes 3:05pm; a locale whose marker
        // is not AM or PM is left as it is.
        return sdf.format(time.getTime()).replace("AM", "am").replace("PM", "pm");
    }

    public static void dismissLoading()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    /**
     * Sets custom variable slots 1 to 5 before every event so each carries the platform, OS
     * version, AppState latitude and longitude and the active network type; nothing is sent when
     * activity is null or no network is connected, and an Application that is not an
     * ApiRequestManager throws ClassCastException.
     */
    public static void trackEvent(Activity activity, String category,String action,String label, Integer value){
        
        if(activity != null && isNetworkAvailable(activity)){
        //Tracking custom variables while calling an event..
        ((ApiRequestManager)activity.getApplication()).getTracker().setCustomVar(1, "Platform", "Android");
        ((ApiRequestManager)activity.getApplication()).getTracker().setCustomVar(2, "OS version", Build.VERSION.RELEASE);
        ((ApiRequestManager)activity.getApplication()).getTracker().setCustomVar(3, "lat", String.valueOf(AppState.latitude));
        ((ApiRequestManager)activity.getApplication()).getTracker().setCustomVar(4, "long", String.valueOf(AppState.longitude));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        String networkName = activeNetwork.getTypeName();
        ((ApiRequestManager)activity.getApplication()).getTracker().setCustomVar(5, "Network", networkName);
        ((ApiRequestManager)activity.getApplication()).getTracker().trackEvent(category, action, label, value);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check
        // if we are connected
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        return false;
    }
    
    @SuppressLint("NewApi")
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = 0;
        // Display.getSize is used above API 12, with getWidth as the fallback on older releases
        // and when the method is missing at run time.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            Point size = new Point();
            try {
                display.getSize(size);
                width = size.x;
            } catch (java.lang.NoSuchMethodError ignore) { 
                width = display.getWidth();  
            }
        }
        else
            width = display.getWidth();
        return width;
    }
    
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long millis){
        
        // Example: 3725000 ms is 3725 s, giving 1 hour, 2 minutes and 5 seconds, printed 01:02:05;
        // 59000 ms prints 00:59 because the hours field is dropped at zero. Hours are not wrapped,
        // so 100 hours prints 100:00:00.
        int totalSeconds = (int) (millis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        
        if(hours > 0)
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        else
            return String.format("%02d:%02d", minutes, seconds);
       
    }
    
    /**
     * Formats a time as weekday, day, month and 12 hour clock time with a lower case am/pm suffix.
     * 
     * @param time the time to format
     * @return the formatted date
     */
    public static String formatLongDate(Calendar time)
    {
        // Unlike formatClockTime the hour is zero-padded, giving 03:05pm where that method gives
        // 3:05pm.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM hh:mma");
        return sdf.format(time.getTime()).replace("AM", "am").replace("PM", "pm");
    }
    
    @SuppressLint("NewApi")
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int height = 0;
        // Same fallback as getScreenWidth, reading the height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            Point size = new Point();
            try {
                display.getSize(size);
                height = size.y;
            } catch (java.lang.NoSuchMethodError ignore) { 
                height = display.getHeight();         
            }
        }else
            height = display.getHeight();
        
        return height;
    }

    public static String formatClockTimeSeconds(long time)
    {

        Calendar cal = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("h:mma");
        sdf.setTimeZone(TimeZone.getDefault());
        
        // The input is seconds since the epoch, scaled to milliseconds before formatting.
        cal.setTimeInMillis(time * 1000);

        return sdf.format(cal.getTime()).replace("AM", "am").replace("PM", "pm");
    }

    public static void showLoading(Context context)
    {
        // Any existing dialog is dismissed first so only one is tracked; the new dialog needs a
        // Context that can show windows, such as an Activity.
        if (progressDialog != null)
        {
            dismissLoading();
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }
    
    /**
     * Flurry expects each start to be paired with endFlurrySession for the same context.
     */
    public static void startFlurrySession(Context context){
        FlurryAgent.onStartSession(context);
    }
    
    public static void endFlurrySession(Context context){
        FlurryAgent.onEndSession(context);
    }

}
