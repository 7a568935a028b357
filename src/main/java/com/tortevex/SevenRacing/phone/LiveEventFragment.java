/*
 * Shows the cast player screen over HomeFragment's views. newInstance receives the host's views.
 * onCreateView inflates the player layout, copies the home event image into it, shows the player
 * container, hides the header logo and menu, clears the title bar background and sets the play
 * icon. It also raises AppState.isChromecastPlayerVisible, which the route callbacks check before
 * calling onBackPressed.
 */
package com.tortevex.SevenRacing.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.util.AppState;

public final class LiveEventFragment extends Fragment {

    public RelativeLayout liveContainer;
    public ImageView playIcon;
    private ImageView headerLogo;
    private RelativeLayout menuLayout;
    private RelativeLayout titleBar;
    private ImageView homeEventImage;
    /**
     * The fragment's only view of its own. The other image and layout fields belong to the host
     * and are changed in place.
     */
    private ImageView liveEventImage;

    /**
     * Create this fragment only here. onCreateView uses liveContainer, homeEventImage, headerLogo,
     * menuLayout and titleBar without null checks. These fields can't be restored from saved state,
     * so the host activity restores no fragment.
     */
    public static LiveEventFragment newInstance(ImageView playIcon,
                                                RelativeLayout liveContainer, ImageView headerLogo,
                                                RelativeLayout menuLayout, RelativeLayout titleBar,
                                                ImageView homeEventImage) {
        LiveEventFragment liveeventfragment = new LiveEventFragment();
        liveeventfragment.playIcon = playIcon;
        liveeventfragment.liveContainer = liveContainer;
        liveeventfragment.headerLogo = headerLogo;
        liveeventfragment.menuLayout = menuLayout;
        liveeventfragment.titleBar = titleBar;
        liveeventfragment.homeEventImage = homeEventImage;
        return liveeventfragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater,
                                   ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(
                R.layout.fragment_chromecast_player, viewgroup, false);
        Log.d("*-*-*-*-*-*--", "nullll");
        Log.d("AppConstants.IS_ANOTHER_VIDEO_REQUEST chromecast", (new StringBuilder())
                .append(AppState.isAnotherVideoRequest).toString());
        AppState.isChromecastPlayerVisible = true;
        liveEventImage = (ImageView) view.findViewById(R.id.imageview_live_event);
        liveContainer.setVisibility(View.VISIBLE);
        // The live image takes the home image's current drawable as its background, so it shows
        // whatever HomeFragment last loaded there.
        liveEventImage.setBackground(homeEventImage.getDrawable());
        // Hidden but not gone, so the header logo and menu still take up their space in the layout.
        headerLogo.setVisibility(View.INVISIBLE);
        menuLayout.setVisibility(View.INVISIBLE);
        // Resource id 0 removes the title bar background. CastRouteCallback later gives it back
        // the Racing colour.
        titleBar.setBackgroundResource(0);
        liveContainer.setVisibility(View.VISIBLE);
        if (AppState.isAnotherVideoRequest) {
            Log.d("1111111111t", "1111111111111");
            // playIcon can be null because newInstance stores whatever HomeFragment passes.
            if (playIcon != null) {
                playIcon.setImageResource(R.drawable.play);
            } else {
                Log.d("nullll", "nullll");
            }
        } else {
            Log.d("nul/*/*l", "nullll");
        }
        // This runs after the new-request check, so a new request while isPlaying is true still
        // ends with the pause icon.
        if (ChromeCastActivity.isPlaying && playIcon != null) {
            playIcon.setImageResource(R.drawable.pause);
        }
        return view;
    }
}
