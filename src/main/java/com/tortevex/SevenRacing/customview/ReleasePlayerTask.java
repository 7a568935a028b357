/*
 * Runnable that resets and releases the view's player, clears its playback state and marks it
 * idle. An exception skips the remaining steps and is only printed.
 */
package com.tortevex.SevenRacing.customview;

final class ReleasePlayerTask implements Runnable {

	final CustomVideoView view;

    ReleasePlayerTask(CustomVideoView ctvVideoView) {
        super();
        view = ctvVideoView;
    }

	@Override
	public final void run()
	{
		try
		{
			if ( view.mPlayer != null )
			{
				// release the media player
				view.mPlayer.reset();
				view.mPlayer.release();
				view.resetPlaybackState();
				view.currentState = CustomVideoView.STATE_IDLE;
			}
		} catch ( Exception ex )
		{
			System.out.println("Player release exception >>>>>>>>> "+ ex.toString() +" <<<>> "+ ex.getMessage() +" <<>> "+ex.getCause());
		}
	}

}
