/*
 * Dialog button handler for the playback-error dialog. It reports completion to the owner's
 * completion listener and does nothing when none is registered.
 */
package com.tortevex.SevenRacing.customview;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

	final ErrorListener parent;

    RetryClickListener(ErrorListener errorListener) {
        super();
        parent = errorListener;
    }

    @Override
	public final void onClick(DialogInterface dialog,
                              int whichButton)
	{
		if (parent.view.userCompletionListener != null)
		{
			parent.view.userCompletionListener.onCompletion( parent.view.mPlayer );
		}
	}
}
