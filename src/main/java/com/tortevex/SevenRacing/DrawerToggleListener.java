/*
 * A drawer toggle that ties the drawer to the action bar's home control and rebuilds the options
 * menu when the drawer opens or closes.
 */
package com.tortevex.SevenRacing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerToggleListener extends
ActionBarDrawerToggle {
	
	final BaseFragmentActivity activity;
	
    DrawerToggleListener(final BaseFragmentActivity baseFragmentActivity, final Activity hostActivity, final DrawerLayout drawerLayout) {
		// The launcher icon serves as the drawer image, and app_name is the accessibility text for
		// both the open and close states.
		super(hostActivity, drawerLayout, R.drawable.ic_launcher, R.string.app_name, R.string.app_name);
		this.activity = baseFragmentActivity;
	}
    
    @SuppressLint("NewApi")
	@Override
    public final void onDrawerClosed(final View view) {
    	activity.invalidateOptionsMenu();
    }
	
    @SuppressLint("NewApi")
	@Override
    public final void onDrawerOpened(View drawerView) {
    	activity.invalidateOptionsMenu();
    }
    
}
