/*
 * Opens the link stored as the tapped drawer row's title in an ACTION_VIEW activity, then closes
 * the drawer.
 */
package com.tortevex.SevenRacing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	
	final BaseFragmentActivity activity;
	
	DrawerItemClickListener(final BaseFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
	    final String link = activity.menuItems.get(position).getTitle();
		// If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
		activity.drawerLayout.closeDrawers();
	}
	
}
