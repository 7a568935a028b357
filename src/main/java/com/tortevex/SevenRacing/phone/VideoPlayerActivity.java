/*
 * Plays a streamed video full screen from the "video_url" extra after putting a tracking string,
 * built from AppState, in place of "__MFT__". A CustomVideoView with a MediaController does the
 * playback, and separate error and prepared listeners handle errors and readiness. onPause saves
 * the position on the application object, which is cast to ApiRequestManager, and resets it to 0
 * after a back press or when the user leaves.
 */
package com.tortevex.SevenRacing.phone;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.customview.CustomVideoView;
import com.tortevex.SevenRacing.customview.MediaController;
import com.tortevex.SevenRacing.network.ApiRequestManager;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;

/**
 * func to play video from url using VideoView
 */
public class VideoPlayerActivity extends Activity {

    /**
     * Static, so it outlives the activity. onResume and onDestroy check it for null before use.
     */
    public static ProgressBar progressBar;
    private View decorView;
    private Uri videoUri;
    CustomVideoView videoView;
    public static boolean isPlaying = false;
    private boolean backPressed = false;
    boolean userLeft = false;

    /**
     * Static helpers that let other classes set userLeft or stop playback on a given instance.
     */
    static void markUserLeft(VideoPlayerActivity activity) {
        activity.userLeft = true;
    }

    static void stopPlayback(VideoPlayerActivity activity) {
        activity.videoView.stopPlayback(true);
    }

    public final void markBackPressed() {
        backPressed = true;
    }

    @Override
    public void onBackPressed() {
        markBackPressed();
        super.onBackPressed();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_view);

        progressBar = (ProgressBar) findViewById(R.id.progressbar_video);

        String url = getIntent().getStringExtra("video_url");

        String tracking = AppState.trackingId;
        // Math.round(Math.random() * 1000000) gives a whole number from 0 to 1000000 inclusive.
        String randomNo = ""
                + Math.round(Math.random() * 1000000);
        String mfs = AppState.sessionId;
        // The pieces are joined in a fixed order. For example, tracking "T", session "S", live,
        // phone and random 42 give "mfpT_mflS_mfs42_mfdap".
        String strMFT = "mfp" + tracking;
        if (AppState.liveNow) {
            strMFT = strMFT + "_mfl";

        } else {
            strMFT = strMFT + "_mfv";

        }
        strMFT = strMFT + mfs;
        strMFT = strMFT + "_mfs";
        strMFT = strMFT + randomNo;
        strMFT = strMFT + "_mfda";
        if (AppState.isTablet) {
            strMFT = strMFT + "t";
        } else {
            strMFT = strMFT + "p";
        }

        // The extra must be present: with a null url, this logging call and the replace below
        // throw.
        Log.e("before replacement", url);
        Log.e("replacement String", strMFT);
        // Replaces every occurrence. A URL without the placeholder passes through unchanged.
        url = url.replace("__MFT__", strMFT);
        Log.e("after replacement", url);
        videoUri = Uri.parse(url);
        videoView = (CustomVideoView) findViewById(R.id.videoView);
        videoView.setPlayerActivity(this);
        decorView = getWindow().getDecorView();
        progressBar.setVisibility(View.VISIBLE);
        ((ApiRequestManager) getApplication()).getTracker().trackScreen("com.tortevex.phone.VideoPlayerActivity", "Player View");

        videoView.setOnErrorListener(new VideoErrorListener(VideoPlayerActivity.this));
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoUri(videoUri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new VideoPreparedListener(VideoPlayerActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.surfaceHolder = null;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        videoView.stopPlayback(true);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPause() {
        super.onPause();

        // Stores the current position as the app's resume position unless it is 0. After a back
        // press it is set to 0 instead, overriding the value just stored.
        if (videoView != null && videoView.getCurrentPosition() != 0) {
            ((ApiRequestManager) getApplication()).setResumePosition(videoView.getCurrentPosition());
        }
        // Runs after the position is stored, so a back press always leaves the saved position at
        // 0.
        if (backPressed) {
            ((ApiRequestManager) getApplication()).setResumePosition(0);
        }
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress bar is shown again on every resume.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session opened here in onStart is closed in onStop.
        AppUtils.startFlurrySession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.endFlurrySession(this);
    }

    @Override
    protected void onUserLeaveHint() {

        // Runs onBackPressed, so backPressed is set before onPause and the activity finishes.
        // Leaving with Home therefore closes the player and resets the saved position to 0.
        onBackPressed();

        super.onUserLeaveHint();
    }

}
