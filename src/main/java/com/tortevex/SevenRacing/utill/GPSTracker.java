/*
 * Gets a one-off location from the LocationManager's cached last known fixes instead of listening
 * for updates. The constructor calls refreshLocation once; callers then check canGetLocation
 * before they use getLatitude and getLongitude, and can call refreshLocation again to pick up a
 * newer cached fix. promptEnableLocation is a separate path that sends the user to the system
 * settings when no provider gives a fix.
 */
package com.tortevex.SevenRacing.utill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Takes the last known location from the enabled GPS or network provider. The fix is read when
 * the tracker is made and again on each refreshLocation.
 */
public class GPSTracker {

	private final Context context;
	private final LocationManager locationManager;
	/**
	 * Stays false until refreshLocation finds a fix, so a new tracker on a device with no cached
	 * location reports false.
	 */
	private boolean canGetLocation = false;
	/**
	 * Both coordinates are 0.0 until the first fix is found.
	 */
	private double latitude;
	private double longitude;

	public GPSTracker(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		refreshLocation();
	}

	/**
	 * Reads the last known fix again, GPS first, then network. Without a fix canGetLocation
	 * returns false and the coordinates keep their previous values.
	 */
	public void refreshLocation() {
		Location location = null;
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// Network is tried only when GPS is off or has no cached fix, so a GPS fix wins whenever
		// both exist.
		if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		canGetLocation = location != null;
		if (canGetLocation) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Asks the user to turn location on; Settings opens the system location settings, Cancel
	 * only closes the dialog.
	 */
	public void promptEnableLocation() {
		new AlertDialog.Builder(context)
				.setTitle("Location settings")
				.setMessage("Location is not enabled. Do you want to go to the settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
