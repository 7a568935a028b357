package com.tortevex.SevenRacing.customview;

import android.view.View;

final class ControllerClickListener implements View.OnClickListener {

	final MediaController controller;

    ControllerClickListener(MediaController mediaController)
        {
            super();
            controller = mediaController;
        }

    @Override
	public final void onClick(View v)
	{
		controller.togglePlayPause();
		// Whatever togglePlayPause did, the controller then stays shown for five seconds.
		controller.show( 5000 );
	}
}
