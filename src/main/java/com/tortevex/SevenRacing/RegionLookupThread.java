package com.tortevex.SevenRacing;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.tortevex.SevenRacing.util.AppUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes one coordinate pair off the main thread. For Australian results ("AU") it
 * stores a region code in tortevex_prefs.
 */
final class RegionLookupThread extends Thread {

	final SplashActivity activity;
	
	private final Context context;
	private final double latitude;
	private final double longitude;
	
	RegionLookupThread(final SplashActivity splashActivity, final Context context, final double latitude, final double longitude) {
		this.activity = splashActivity;
		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	@Override
	public void run() {
		List<Address> address = null;
		try {
			final Geocoder geocoder = new Geocoder(context, Locale.getDefault());				
			address = geocoder.getFromLocation(latitude, longitude, 1);
			if (address != null && address.size() > 0) {
				final Address addr = address.get(0);
				String iso = addr.getCountryCode();

				if (iso.equalsIgnoreCase("AU")) {
					// Takes the second-to-last address line, drops its last word and keeps the
					// word before it. For example, "Sydney NSW 2000" becomes "Sydney NSW", then
					// "NSW". A line that cannot be split this way ends in the catch below.
					String local = addr.getAddressLine(addr.getMaxAddressLineIndex() - 1);
					local = local.substring(0, local.lastIndexOf(' '));
					local = local.substring(local.lastIndexOf(' ')).trim();

					final SharedPreferences.Editor editor = activity.getSharedPreferences("tortevex_prefs", Context.MODE_PRIVATE).edit();
					editor.putString("region", AppUtils.regionCode(local));
					editor.commit();

				}
				// videoFinished becomes true once any address arrives or the lookup throws. It
				// stays false when the result is empty.
				activity.videoFinished = true;
			}
		} catch (IOException e) {
			activity.videoFinished = true;
			Log.e("SPLASH", "Unable connect to Geocoder", e);
		} catch (Exception e) {
			activity.videoFinished = true;
			Log.e("SPLASH", "Unable connect to Geocoder", e);
		}
	}

}
