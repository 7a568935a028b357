/*
 * Message loop for the media controller: a fade-out message hides it. A progress message refreshes
 * it and re-posts itself while the controller is showing and not being dragged.
 */
package com.tortevex.SevenRacing.customview;

import android.os.Handler;
import android.os.Message;

final class MediaControllerHandler extends Handler {

	final MediaController controller;

    MediaControllerHandler(MediaController mediaController) {
        super();
        controller = mediaController;
    }

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
        {
            case MediaController.FADE_OUT:
                controller.hide();
                break;

            case MediaController.SHOW_PROGRESS:
                long pos = MediaController.computeProgress( controller );
                if (!controller.dragging && controller.showing){
                    msg = obtainMessage( MediaController.SHOW_PROGRESS );
                    // The delay lands the next tick on a whole second; for example, a position of
                    // 12345 gives 1000 - 345 = 655 ms.
                    sendMessageDelayed( msg, 1000 - (pos % 1000) );
                    controller.updateProgress();
                }
                break;
        }

	}
}
