/*
 * Splash screen that plays a phone or tablet video, then moves to BaseFragmentActivity when the
 * video ends or fails. Meanwhile it gets the location for a background region lookup, or prompts
 * for location and retries in onResume. It also increments and saves a launch counter, starts the
 * startup API requests and stores a device id. The three video listeners reach back through the
 * videoView field and the static current handle.
 */
package com.tortevex.SevenRacing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.flurry.android.FlurryAgent;
import com.tortevex.SevenRacing.network.ApiRequestManager;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;
import com.tortevex.SevenRacing.utill.GPSTracker;

public class SplashActivity extends Activity{

	/**
	 * Static handle the video listeners use to finish the splash; set in onCreate, cleared in
	 * onDestroy.
	 */
	public static SplashActivity current;
	/**
	 * VideoPreparedListener starts playback through this field.
	 */
	VideoView videoView;
	GPSTracker locationTracker;
	/**
	 * Set when no location is available at startup, so that onResume tries again.
	 */
	private boolean waitingForLocation = false;
	/**
	 * RegionLookupThread sets this to true when the geocoder returns an address or throws.
	 */
	boolean videoFinished = false;
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Clears the window background before the layout is set, so nothing is painted behind the
		// video.
		getWindow().setBackgroundDrawable(null);
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Full-screen mode hides the status bar during the splash.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		setContentView(R.layout.activity_splash);

		float ppi = getResources().getDisplayMetrics().density;
		Log.d("ppi",ppi+"");
		
		android.content.res.Resources res = getResources();
		AppState.isTablet = res.getBoolean(R.bool.isTablet);
		if (AppState.isTablet)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


		videoView = (VideoView) findViewById(R.id.video_view_splash);

		Uri video;
	
		// Reassigns isTablet and tests it, choosing between two raw resources by device type.
		if (AppState.isTablet = getResources().getBoolean(R.bool.isTablet))
			video = Uri.parse("android.resource://" + getPackageName()
					+ "/" + R.raw.splash_tablet);
		else
			video = Uri.parse("android.resource://" + getPackageName()
					+ "/" + R.raw.splash_phone);

				
		// Playback is started from onResume and again from VideoPreparedListener.
		videoView.setVideoURI(video);

		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		FlurryAgent.logEvent("APPLICATION_START");
		current = SplashActivity.this;

		locationTracker = new GPSTracker(this);
		// If a location is available, the region lookup starts now. Otherwise the user is prompted
		// and waitingForLocation is set.
		if (locationTracker.canGetLocation()) {
			lookupRegion();
		} else {
			waitingForLocation = true;
			locationTracker.promptEnableLocation();
		}

		SharedPreferences sharedPrefs = getSharedPreferences("tortevex_prefs", Context.MODE_PRIVATE);

		// If the key is absent, runCount keeps its current value in AppState. For example, a
		// stored 4 becomes 5 after the increment and is written back.
		if (sharedPrefs.contains("RunCount")) {
			AppState.runCount = sharedPrefs.getInt("RunCount", 1);
		}

		AppState.runCount++;

		SharedPreferences.Editor sharedPrefsEditor = sharedPrefs.edit();
		sharedPrefsEditor.putInt("RunCount", AppState.runCount);
		// commit writes the preferences file synchronously on the main thread.
		sharedPrefsEditor.commit();

		((ApiRequestManager) getApplication()).getStartupHandler().start();
    	((ApiRequestManager) getApplication()).getRequestFactory().newRequest().configure().execute();
    	
    	AppUtils.trackEvent(SplashActivity.this, "APPLICATION", "OPENED", "com.tortevex", AppState.runCount);
		
    	// Stores the MAC address, or the Build-hash fallback, in AppState for later use.
    	AppState.deviceId = getDeviceIdString();
    	
    	
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null)
			videoView.start();
		
		// waitingForLocation stays true after a successful retry, so each later resume with a
		// location starts another lookup thread.
		if (waitingForLocation) {
			locationTracker.refreshLocation();
			if (locationTracker.canGetLocation()) {
				lookupRegion();
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this point, any listener call to current.finish() would find null.
		current = null;
	}

	/**
	 * Copies the coordinates into AppState and hands them to RegionLookupThread, which writes the
	 * region code to tortevex_prefs.
	 */
	private void lookupRegion() {
		AppState.latitude = locationTracker.getLatitude();
		AppState.longitude = locationTracker.getLongitude();
		(new RegionLookupThread(this, this, AppState.latitude,
				AppState.longitude)).start();
	}
	
	/**
	 * Returns the Wi-Fi MAC address. If that throws, is null or is the placeholder that Android 6
	 * and later report to apps, it returns a decimal string built from Build field hashes.
	 */
	@SuppressLint("NewApi")@TargetApi(Build.VERSION_CODES.DONUT) private String getDeviceIdString()
    {
        String id = null;

        /**
         * Try to get MAC of the wi-fi module 
         */
        try
        {
            // Any exception here, such as a SecurityException when Wi-Fi state permission is
            // absent, falls through to the Build-hash path.
            WifiManager manager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);            
             WifiInfo info = manager.getConnectionInfo();                
             id = info.getMacAddress(); 

            Log.i("user_id", "wifi mac " + id);
        } catch (Exception e){
            Log.e("user_id", "wifi is not available", e);    
            id = null;
        }

        /**
         * Fall back to a hash of the build properties
         */
        if (id == null || "02:00:00:00:00:00".equals(id))
        {
        	
            // Folds nine Build field hashes together with a factor of 31 in long arithmetic, like
            // String.hashCode. For two fields a and b the result is a*31+b. Overflow wraps, so the
            // decimal string can be negative.
            id = Long.toString
            	(
            		(((((((Build.ID.hashCode() * 31L + 
                    Build.DISPLAY.hashCode()) * 31L + 
                    Build.PRODUCT.hashCode()) * 31L + 
                    Build.DEVICE.hashCode()) * 31L + 
                    Build.BOARD.hashCode()) * 31L + 
                    Build.MANUFACTURER.hashCode()) * 31L + 
                    Build.BRAND.hashCode()) * 31L + 
                    Build.MODEL.hashCode()) * 31L + 
                    Build.BOOTLOADER.hashCode()
            	);
             
            Log.i("user_id", "android.os.Build used " + id);
        }

        return id;
    } 

}
