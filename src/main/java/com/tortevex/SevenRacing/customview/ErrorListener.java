/*
 * Handles player errors on the video view. It moves the view to the error state, hides the
 * controller and lets the owner's error listener claim the error. Otherwise it shows a
 * non-cancelable dialog whose button leads to RetryClickListener.
 */
package com.tortevex.SevenRacing.customview;

import android.app.AlertDialog;
import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {

	final CustomVideoView view;

    ErrorListener(CustomVideoView ctvVideoView) {
        super();
        view = ctvVideoView;
    }

    @Override
	public final boolean onError(MediaPlayer mp, int type, int extra)
	{
		view.currentState = CustomVideoView.STATE_ERROR;
		view.targetState = CustomVideoView.STATE_ERROR;
		if ( view.mediaController != null )
		{
			view.mediaController.hide();
		}
		if (view.userErrorListener != null)
		{
			// A true result from the owner's listener means it handled the error, so no dialog is
			// shown.
			if (view.userErrorListener.onError( view.mPlayer, type, extra ) )
			{
                return true;
            }
		}
		// Without a window token the view is not attached to a window, so no dialog can be shown.
		if ( view.getWindowToken() != null )
		{
			int message;
			if ( type == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK )
			{
				message = view.getResources().getIdentifier( "VideoView_error_text_invalid_progressive_playback", "string",  view.context.getPackageName() );
			} else
			{
				message = view.getResources().getIdentifier( "VideoView_error_text_unknown", "string", view.context.getPackageName() );
			}
			new AlertDialog.Builder( view.context )
			            .setTitle( view.getResources().getIdentifier( "VideoView_error_title", "string", view.context.getPackageName() ))
					    .setMessage(message)
					    .setPositiveButton( view.getResources().getIdentifier( "VideoView_error_button", "string", view.context.getPackageName() ),
											new RetryClickListener( this ) )
					    .setCancelable(false)
					    .show();
		}

		// Returning true tells MediaPlayer the error was handled, so it does not go on to call the
		// completion listener.
		return true;
	}
}
