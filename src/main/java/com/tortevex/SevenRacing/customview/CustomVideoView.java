/*
 * Plays one video URI in a SurfaceView through a MediaPlayer it creates and owns, and exposes
 * play, pause, seek, position and duration to a MediaController through the PlayerControl
 * interface. setVideoUri stores the URI and calls openVideo, which only proceeds once
 * surfaceHolder is also set; it then builds a fresh MediaPlayer wired to listener objects that
 * hold this view, and starts asynchronous preparation. currentState tracks the player while
 * targetState records what was last asked for, and isInPlaybackState decides whether playback
 * calls may reach the player. start, pause and stopPlayback log Flurry events split by tablet or
 * phone and by VOD or live, and send the same actions to the app tracker through
 * AppUtils.trackEvent.
 */
package com.tortevex.SevenRacing.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.tortevex.SevenRacing.phone.VideoPlayerActivity;
import com.tortevex.SevenRacing.util.AppState;
import com.tortevex.SevenRacing.util.AppUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A SurfaceView that plays a video through a MediaPlayer and reports playback
 * events to Flurry and the app's tracker.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class CustomVideoView extends SurfaceView implements PlayerControl
{
    // No method here assigns it; openVideo returns early while it is null, so setting it later
    // must be followed by another openVideo call before anything loads.
    public SurfaceHolder      surfaceHolder;

    Context                   context;

    private Uri               videoUri;
    private int               duration;

    // Passed to setDataSource; setVideoUri always resets it to null, so a URI set there loads with
    // no extra headers.
    private Map<String, String> requestHeaders;
    /**
     * The desired layout width of the video.
     */
    int                       videoWidth;
    /**
     * The desired layout height of the video.
     */
    int                       videoHeight;
    // Fallback ratio for setVideoScale when the caller passes 0.01 or less.
    private float             aspectRatio;
    /**
     * The fixed frame width of the surface
     */
    int                       frameWidth;
    /**
     * The fixed frame height of the surface
     */
    int                       frameHeight;

    /**
     * The anchor view for the playback controls.
     */
    View                      anchorView;

    // Given this view through setMediaPlayer in updateMediaController; the key, touch and
    // trackball handlers show or hide it only while it is non-null and the player is in a playback
    // state.
    public MediaController    mediaController;

    MediaPlayer.OnCompletionListener userCompletionListener;
    MediaPlayer.OnPreparedListener userPreparedListener;
    MediaPlayer.OnErrorListener userErrorListener;
    MediaPlayer.OnSeekCompleteListener userSeekCompleteListener;
    MediaPlayer.OnInfoListener userInfoListener;
    MediaPlayer.OnBufferingUpdateListener userBufferingListener;

    // Each listener object is built once with this view and attached again to every new
    // MediaPlayer that openVideo creates, so the listeners outlive any single player.
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

    MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    // Represents the state of the player: -1 error, 0 idle, 1 preparing, 3 playing, 4 paused.
    int                       currentState  = STATE_IDLE;
    // The state the user wishes to be in.
    int                       targetState   = STATE_IDLE;

    // There is no named constant for 1; openVideo and isInPlaybackState use the literal, and
    // isInPlaybackState treats 1 like error and idle.
    static final int          STATE_ERROR              = -1;
    static final int          STATE_IDLE               = 0;
    static final int          STATE_PREPARED           = 2;
    static final int          STATE_PLAYING            = 3;
    static final int          STATE_PAUSED             = 4;
    static final int          STATE_PLAYBACK_COMPLETED = 5;

    // Roughly 16:9
    float                     videoAspect   = 1.77F;
    // Last mode passed to setVideoScale; the starting value 1 falls in that method's default
    // branch, which fits the video inside the window.
    int                       scaleMode     = 1;

    // Holds a seek asked for before a playback state was reached; a seek that goes straight to the
    // player sets it back to 0, and setVideoUri clears it for each new video.
    int                       pendingSeek;

    MediaPlayer               mPlayer       = null;

    private boolean           legacyMode    = false;

    private MediaPlayer.OnCompletionListener completionHandler = new CompletionListener(this);
    private MediaPlayer.OnErrorListener errorHandler = new ErrorListener(this);
    private MediaPlayer.OnBufferingUpdateListener bufferingHandler = new BufferingUpdateListener(this);
    private MediaPlayer.OnInfoListener infoHandler = new InfoListener(this);
    private MediaPlayer.OnSeekCompleteListener seekHandler = new SeekCompleteListener(this);
    // Reset to 0 for each new player; getBufferPercentage reports it only while mPlayer is
    // non-null.
    int                       bufferPercent;

    private VideoPlayerActivity playerActivity;

    public CustomVideoView(Context context)
    {
        super(context);
        init(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        init(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    // Sets a 32-bit RGBA surface format, registers the surface callback, takes focus so onKeyDown
    // receives key events, and routes the hardware volume keys to the music stream when hosted by
    // an Activity.
    private void init(Context context)
    {
        this.context = context;
        videoWidth = 0;
        videoHeight = 0;
        getHolder().setFormat(PixelFormat.RGBA_8888);
        getHolder().addCallback(surfaceCallback);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            if (this.legacyMode)
            {
                getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        
        if (this.context instanceof Activity) {
            ((Activity) this.context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    // Order matters: the old player is released before a new one is built, and every listener is
    // attached before setDataSource and prepareAsync so no callback from the new player is missed.
    // The state is then set to 1, which isInPlaybackState rejects, so start, pause and seekTo do
    // not reach the player until currentState changes again. On IOException or
    // IllegalArgumentException both states become STATE_ERROR and the error handler is called
    // directly with MEDIA_ERROR_UNKNOWN.
    final void openVideo()
    {
        if (this.videoUri == null || this.surfaceHolder == null)
        {
            // Not ready for playback yet
            return;
        }

        // Ask the music player to pause
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);

        // Passing false releases any previous player without changing targetState or logging end
        // events.
        stopPlayback(false);

        try
        {
            this.duration = -1;
            this.bufferPercent = 0;
            this.mPlayer = new MediaPlayer();

            this.mPlayer.setOnPreparedListener(this.preparedListener);
            this.mPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
            this.mPlayer.setOnCompletionListener(this.completionHandler);
            this.mPlayer.setOnErrorListener(this.errorHandler);
            this.mPlayer.setOnBufferingUpdateListener(this.bufferingHandler);
            this.mPlayer.setOnInfoListener(this.infoHandler);
            this.mPlayer.setOnSeekCompleteListener(seekHandler);

            this.mPlayer.setDataSource(context, this.videoUri, this.requestHeaders);

            this.mPlayer.setDisplay(this.surfaceHolder);
            this.mPlayer.setScreenOnWhilePlaying(true);
            this.mPlayer.prepareAsync();

            this.currentState = 1;
            updateMediaController();
        }
        catch (IOException ex)
        {
            this.currentState = STATE_ERROR;
            this.targetState = STATE_ERROR;
            this.errorHandler.onError(this.mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        catch (IllegalArgumentException ex)
        {
            this.currentState = STATE_ERROR;
            this.targetState = STATE_ERROR;
            this.errorHandler.onError(this.mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    // Anchors the controller to the parent view when the parent is a View, else to this view, and
    // enables it only in a playback state; right after openVideo the state is 1, so the controller
    // starts disabled.
    private void updateMediaController()
    {
        // Don't do anything if the player hasn't been initialized
        if (mPlayer == null || mediaController == null)
        {
            return;
        }

        mediaController.setMediaPlayer(this);
        final View parent = getParent() instanceof View ? (View) getParent() : this;
        mediaController.setAnchorView(parent);

        mediaController.setEnabled(isInPlaybackState());

        if (videoUri != null) {

            List<String> paths = videoUri.getPathSegments();
            if (paths != null && !paths.isEmpty()) {
                paths.get(paths.size() - 1);
            }

        }

    }

    // Callers check that mediaController is non-null before calling; this method does not.
    private void toggleControllerVisibility()
    {
        if (mediaController.isShowing()) {
            mediaController.hide();
        }
        else {
            mediaController.show();
        }
    }

    // True for a non-null player whose state is not -1, 0 or 1, which among the declared values
    // leaves 2, 3, 4 and 5.
    private boolean isInPlaybackState()
    {
        return (mPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != 1);
    }

    /**
     * Start playing the video.
     */
    @Override
    public final void start()
    {
        // Outside a playback state nothing plays, but targetState still becomes STATE_PLAYING
        // below so the request is recorded.
        if (isInPlaybackState()){
            mPlayer.start();
            currentState = STATE_PLAYING;
            System.out.println("mduration >>>>>>>>..... " + duration);
            // duration is positive only once getDuration has cached a length after openVideo reset
            // it to -1; a non-positive value selects the live-stream event names.
            if (this.duration > 0) {

                if (AppState.isTablet) {
                    FlurryAgent.logEvent("VOD_PLAY_ON_TABLET");
                } else {
                    FlurryAgent.logEvent("VOD_PLAY_ON_PHONE");
                }

            } else {

                if (AppState.isTablet) {
                    FlurryAgent.logEvent("LIVE_STREAM_PLAY_ON_TABLET");
                } else {
                    FlurryAgent.logEvent("LIVE_STREAM_PLAY_ON_PHONE");
                }

            }
            // Sends the URI string as the label and the position in milliseconds as the value;
            // AppUtils.trackEvent sends nothing when playerActivity is null or no network is
            // connected.
            AppUtils.trackEvent(playerActivity,"INTERNAL PLAYER","PLAY",videoUri.toString(),getCurrentPosition());
        }
        targetState = STATE_PLAYING;
    }

    /**
     * Seek the currently playing stream
     * 
     * @param msec position to seek to, in milliseconds
     */
    @Override
    public final void seekTo(int msec)
    {
        if (isInPlaybackState())
        {
            mPlayer.seekTo(msec);
            pendingSeek = 0;
        }
        else
        {
            // Stored rather than applied because the player cannot seek yet; a later seekTo in a
            // playback state overwrites it with 0.
            pendingSeek = msec;
        }
    }

    /**
     * Scale modes: 0 keeps the video size when it fits the window, 2 fills the
     * window, 3 fits the video in the window.
     */
    public final void setVideoScale(int mode, float aspectRatio)
    {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        final Pair<Integer, Integer> res = ScreenSizeUtil.getScreenSize(context);
        final int windowWidth = res.first.intValue(), windowHeight = res.second.intValue();
        final float windowRatio = windowWidth / (float) windowHeight;
        // A ratio of 0.01 or less is treated as unset and the stored aspectRatio is used instead;
        // videoAspect at the end keeps the value passed in, not this fallback.
        final float sar = aspectRatio <= 0.01f ? this.aspectRatio : aspectRatio;
        this.frameHeight = this.videoHeight;
        this.frameWidth = this.videoWidth;

        // Example: a 640x360 video in a 1280x720 window with ratio 1.5 gets a layout of (int)(360
        // * 1.5) = 540 by 360.
        if (mode == 0 && this.frameWidth < windowWidth && this.frameHeight < windowHeight)
        {
            // Keep the video's own height when it fits the window
            lp.width = (int) (this.frameHeight * sar);
            lp.height = this.frameHeight;
        }
        else if (mode == 3)
        {
            // Each axis takes the larger fitted size, so the layout covers the window on both
            // axes: a 1280x720 window (ratio about 1.78) with ratio 1.33 gives width 1280 and
            // height (int)(1280 / 1.33) = 962, taller than the window.
            lp.width = windowRatio > sar ? windowWidth : (int) (windowHeight * sar);
            lp.height = windowRatio < sar ? windowHeight : (int) (windowWidth / sar);
        }
        else
        {
            final boolean fullScreen = mode == 2;
            // Mode 2 takes the window size on both axes whatever the ratio; other modes fit inside
            // the window, so the same 1280x720 window and ratio 1.33 give width (int)(720 * 1.33)
            // = 957 and height 720.
            lp.width = (fullScreen || windowRatio < sar) ? windowWidth : (int) (windowHeight * sar);
            lp.height = (fullScreen || windowRatio > sar) ? windowHeight : (int) (windowWidth / sar);
        }
        
        this.setLayoutParams(lp);
        // The buffer is fixed to the video's own size while the layout size above decides how
        // large it appears, so the surface is scaled to the view.
        getHolder().setFixedSize(this.frameWidth, this.frameHeight);
        this.scaleMode = mode;
        this.videoAspect = aspectRatio;
    }

    public final void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.userErrorListener = errorListener;
    }

    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.userPreparedListener = preparedListener;
    }

    // Headers are dropped and any pending seek discarded before openVideo, so no earlier seek
    // carries over to the new video.
    public final void setVideoUri(Uri uri)
    {
        this.videoUri = uri;
        this.requestHeaders = null;
        pendingSeek = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    // Hides the previous controller first so two are never left showing; passing null leaves no
    // controller, and updateMediaController then returns early.
    public final void setMediaController(MediaController controller)
    {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        updateMediaController();
    }

    public final void setPlayerActivity(final VideoPlayerActivity activity) {
        playerActivity = activity;
    }

    /**
     * Stop any current playback and release the player
     */
    public final void stopPlayback(boolean shouldNotifyPlayer)
    {
        // Release runs on a new thread so the caller does not wait for it; this method never sets
        // mPlayer to null, which is left to resetPlaybackState.
        if (this.mPlayer != null)
        {

            final Thread th = new Thread(new ReleasePlayerTask(this));
            th.start();

            // Only the true path resets targetState and logs an end; openVideo passes false, so
            // replacing a video logs nothing.
            if (shouldNotifyPlayer) {
                this.targetState = STATE_IDLE;

                if (duration > 0) {

                    if (AppState.isTablet) {
                        FlurryAgent.logEvent("VOD_END_ON_TABLET");
                    } else {
                        FlurryAgent.logEvent("VOD_END_ON_PHONE");
                    }

                } else {

                    if (AppState.isTablet) {
                        FlurryAgent.logEvent("LIVE_STREAM_END_ON_TABLET");
                    } else {
                        FlurryAgent.logEvent("LIVE_STREAM_END_ON_PHONE");
                    }

                }

                // A position equal to the duration is logged as PLAY END, any other pair as STOP.
                if(this.duration == getCurrentPosition()){
                    AppUtils.trackEvent(playerActivity, "INTERNAL PLAYER", "PLAY END", videoUri.toString(),
                            getCurrentPosition());
                }else{
                    AppUtils.trackEvent(playerActivity, "INTERNAL PLAYER", "STOP", videoUri.toString(),
                            getCurrentPosition());
                }

            }
        }
    }

    /**
     * Pause the video.
     */
    @Override
    public final void pause()
    {
        // Only a player that is actually playing is paused and logged; targetState becomes
        // STATE_PAUSED in every case.
        if (isInPlaybackState())
        {
            if (mPlayer.isPlaying())
            {
                mPlayer.pause();
                currentState = STATE_PAUSED;
                if (this.duration > 0) {

                    if (AppState.isTablet) {
                        FlurryAgent.logEvent("VOD_PAUSE_ON_TABLET");
                    } else {
                        FlurryAgent.logEvent("VOD_PAUSE_ON_PHONE");
                    }

                } else {

                    if (AppState.isTablet) {
                        FlurryAgent.logEvent("LIVE_STREAM_PAUSE_ON_TABLET");
                    } else {
                        FlurryAgent.logEvent("LIVE_STREAM_PAUSE_ON_PHONE");
                    }

                }
                AppUtils.trackEvent(playerActivity,"INTERNAL PLAYER","PAUSE", videoUri.toString(),getCurrentPosition());
            }
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Returns the duration of the video, or -1 when not in a playback state
     * 
     * @return the duration in milliseconds
     */
    @Override
    public final int getDuration()
    {
        // Caches the player's length on the first call in a playback state, but a non-positive
        // value from the player is fetched again on each call; outside a playback state the cache
        // is reset to -1 and -1 is returned.
        int result = 0;
        if (isInPlaybackState()) {
            if (this.duration > 0) {
                result = this.duration;
            } else {
                this.duration = this.mPlayer.getDuration();
                result = this.duration;
            }
        } else {
            result = this.duration = -1;
        }
        return result;
    }

    @Override
    public final int getCurrentPosition()
    {
        return (isInPlaybackState()) ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public final boolean isPlaying()
    {
        return (isInPlaybackState() && mPlayer.isPlaying());
    }

    @Override
    public final int getBufferPercentage()
    {
        return (this.mPlayer != null) ? this.bufferPercent : 0;
    }

    /**
     * After ReleasePlayerTask has released the player, the view holds no player.
     */
    final void resetPlaybackState()
    {
        this.mPlayer = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back, volume, menu and call keys are never handled here, so the system and the activity
        // still receive them.
        boolean consume = true;

        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_ENDCALL))
        {
            consume = false;
        }

        if (isInPlaybackState() && consume && this.mediaController != null)
        {
            // Headset hook, play/pause and space toggle playback, showing the controller on pause
            // and hiding it on play, and consume the key.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)
            {
                if (mPlayer.isPlaying())
                {
                    pause();
                    mediaController.show();
                }
                else
                {
                    start();
                    mediaController.hide();
                }
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY)
            {
                if (!mPlayer.isPlaying())
                {
                    start();
                    mediaController.hide();
                }
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_STOP)
            {
                if (mPlayer.isPlaying())
                {
                    pause();
                    mediaController.show();
                }
                return true;
            }
            else
            {
                // Toggle the media controller visibility
                toggleControllerVisibility();
            }
        }

        // Keys that only toggled the controller above still reach super, as do all keys outside a
        // playback state or with no controller set.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // getDefaultSize returns the parent's size for EXACTLY and AT_MOST specs and the video
        // size only for UNSPECIFIED, where the size is 0 until videoWidth and videoHeight are set.
        setMeasuredDimension(getDefaultSize(this.videoWidth, widthMeasureSpec), getDefaultSize(this.videoHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (isInPlaybackState() && this.mediaController != null)
        {
            // Toggle the media controller visibility
            toggleControllerVisibility();
        }
        // Returning false means the view does not take the gesture, so only its first event, the
        // down, arrives here and the controller toggles once per touch.
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev)
    {
        if (isInPlaybackState() && this.mediaController != null)
        {
            // Toggle the media controller visibility
            toggleControllerVisibility();
        }
        return false;
    }
}
