/*
 * Opens the drawer that holds slideMenuList when the header menu icon is tapped.
 */
package com.tortevex.SevenRacing;

import android.view.View;

final class MenuIconClickListener implements
View.OnClickListener {
	
	final BaseFragmentActivity activity;
	
    MenuIconClickListener(final BaseFragmentActivity activity) {
		this.activity = activity;
	}
    
    @Override
	public final void onClick(final View view) {
    	activity.drawerLayout.openDrawer(activity.slideMenuList);
	}
    
}
