package com.tortevex.SevenRacing.customview;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.tortevex.SevenRacing.util.AppUtils;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final MediaController controller;

    SeekBarListener(MediaController mediaController)
        {
            super();
            controller = mediaController;
        }

    @Override
	public final void onProgressChanged(SeekBar bar, int progress,
			boolean fromuser)
	{
		if (!fromuser)
		{
			// We're not interested in programmatically generated changes to
			// the progress bar's position.
			return;
		}

		long duration = controller.duration;
		// The bar is read on a 0 to 1000 scale: progress 250 of a 120000 ms duration gives 30000
		// ms.
		long newposition = (duration * progress) / 1000L;
		int position = (int) newposition;
		String time = AppUtils.formatDuration( position  );
		if ( controller.seekWhileDragging )
		{
			controller.player.seekTo( position );
		}
		if ( controller.currentTimeView != null )
		{
			controller.currentTimeView.setText(time);
		}

	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar)
	{
		// While dragging is true, the handler does not reschedule progress ticks; the one-hour
		// show keeps the controller visible through the drag.
		controller.dragging = true;

		// By removing these pending progress messages we make sure
		// that a) we won't update the progress while the user adjusts
		// the seekbar and b) once the user is done dragging the thumb
		// we will post one of these messages to the queue again and
		// this ensures that there will be exactly one message queued up.
		controller.show( 60 * 60 * 1000 );

		controller.handler.removeMessages( MediaController.SHOW_PROGRESS );
		if ( controller.seekWhileDragging )
		{
			// Audio is muted only while seeking live, so the sound of scrubbing is not heard.
			controller.audioManager.setStreamMute( AudioManager.STREAM_MUSIC, true );
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar)
	{
		if ( !controller.seekWhileDragging )
		{
			// Without live seeking, one seek is made on release, on the same 0 to 1000 scale.
			controller.player.seekTo( (int) ((controller.duration * bar.getProgress()) / 1000L) );
		}

		controller.show( 5000 );
		controller.handler.removeMessages( MediaController.SHOW_PROGRESS );
		// Audio is unmuted even when seekWhileDragging is off and nothing was muted.
		controller.audioManager.setStreamMute( AudioManager.STREAM_MUSIC, false );
			// Ensure that progress is properly updated in the future.
		controller.dragging = false;
        // Older ticks were removed first, so exactly one tick is queued and the loop restarts
        // after one second.
        controller.handler.sendEmptyMessageDelayed(MediaController.SHOW_PROGRESS, 1000);
	}

}
