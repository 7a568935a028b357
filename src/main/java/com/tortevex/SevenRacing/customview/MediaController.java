/*
 * Draws a playback control bar over an anchor view and keeps it in step with a PlayerControl. show
 * adds the bar to the anchor ViewGroup, sets the play/pause icon and queues a SHOW_PROGRESS
 * message on the shared handler, plus a delayed FADE_OUT unless the timeout is 0. hide removes the
 * bar and clears progress messages. updateProgress reads duration and position through
 * computeProgress and scales them onto the 0 to 1000 bar. setMediaPlayer must be called before
 * show or any progress update, because both read player directly.
 */
package com.tortevex.SevenRacing.customview;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.util.AppUtils;

/**
 * The controller bar: pause/resume, elapsed time, a 0 to 1000 seek bar, total time and close.
 * It is laid over the anchor view while shown and fades out through MediaControllerHandler.
 */
public class MediaController extends FrameLayout
{
    /**
     * Message codes for the handler; show and hide add and remove messages by these values, so the
     * two must stay distinct.
     */
    static final int FADE_OUT      = 1;
    static final int SHOW_PROGRESS = 2;

    Context          context;
    PlayerControl    player;
    // Duration in ms from the last progress read; long, so the seek bar's scaling cannot overflow.
    long             duration;
    /**
     * True only between a show that attached the bar and the next hide, which keeps show from
     * adding the view to the anchor twice.
     */
    boolean          showing;
    boolean          dragging;
    // False: the player seeks once, when the seek bar is released.
    boolean          seekWhileDragging = false;
    TextView         currentTimeView;
    /**
     * Built with this controller; it receives the FADE_OUT and SHOW_PROGRESS messages that show
     * queues and hide clears.
     */
    final Handler    handler           = new MediaControllerHandler(this);
    AudioManager     audioManager;

    private View          anchor;
    private ImageButton   pauseButton;
    private SeekBar       seekBar;
    private TextView      endTimeView;

    public MediaController(Context context)
    {
        super(context);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.media_controller, this, true);
        this.pauseButton = (ImageButton) findViewById(R.id.mediacontroller_pause);
        this.pauseButton.setOnClickListener(new ControllerClickListener(this));
        findViewById(R.id.mediacontroller_close).setOnClickListener(new CloseClickListener(this));
        this.seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        // The bar works in thousandths of the duration, so a progress of 500 means halfway;
        // updateProgress scales to the same 1000.
        this.seekBar.setMax(1000);
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        this.currentTimeView = (TextView) findViewById(R.id.mediacontroller_time_current);
        this.endTimeView = (TextView) findViewById(R.id.mediacontroller_time_total);
    }

    public final void setMediaPlayer(PlayerControl player)
    {
        this.player = player;
    }

    /**
     * The view the controller is laid over when shown; it must be a ViewGroup.
     */
    public final void setAnchorView(View view)
    {
        this.anchor = view;
    }

    /**
     * Enables or disables the pause/resume control and the seek bar; close always works.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        this.pauseButton.setEnabled(enabled);
        this.seekBar.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public final boolean isShowing()
    {
        return this.showing;
    }

    /**
     * Shows the controller for three seconds.
     */
    public final void show()
    {
        show(3000);
    }

    /**
     * Shows the controller and restarts the progress updates. It hides itself after timeout ms;
     * 0 keeps it shown until hide is called.
     */
    public final void show(int timeout)
    {
        // A null anchor or one that is not a ViewGroup fails this check, so the bar is not
        // attached and showing stays false.
        if (!this.showing && this.anchor instanceof ViewGroup)
        {
            ((ViewGroup) this.anchor).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.showing = true;
        }
        // The icon shows what a press would do: pause while playing, play otherwise.
        this.pauseButton.setImageResource(this.player.isPlaying() ? R.drawable.pause : R.drawable.play);

        // Exactly one progress message is kept queued.
        this.handler.removeMessages(SHOW_PROGRESS);
        this.handler.sendEmptyMessage(SHOW_PROGRESS);

        // Any earlier fade is removed first, so a second show restarts the countdown instead of
        // letting an older, shorter timeout hide the bar.
        this.handler.removeMessages(FADE_OUT);
        if (timeout != 0)
        {
            this.handler.sendEmptyMessageDelayed(FADE_OUT, timeout);
        }
    }

    public final void hide()
    {
        if (this.showing)
        {
            this.handler.removeMessages(SHOW_PROGRESS);
            ((ViewGroup) getParent()).removeView(this);
            this.showing = false;
        }
    }

    /**
     * Pauses a playing player or resumes a paused one.
     */
    final void togglePlayPause()
    {
        if (this.player.isPlaying())
        {
            this.player.pause();
        }
        else
        {
            this.player.start();
        }
    }

    /**
     * Reads the player's duration into the controller and returns the current position in ms.
     */
    static long computeProgress(MediaController controller)
    {
        // The duration is stored as a side effect, so updateProgress must call this before it
        // reads duration.
        controller.duration = controller.player.getDuration();
        return controller.player.getCurrentPosition();
    }

    /**
     * Moves the seek bar and the time views to the player's position. The buffered part shows
     * as secondary progress; a duration of 0 or less (a live stream) leaves the bar at 0.
     */
    final void updateProgress()
    {
        final long position = computeProgress(this);
        // Multiplying by 1000L first, in long math, keeps precision: position 45000 of duration
        // 180000 gives 45000000 / 180000 = 250, a quarter of the bar.
        this.seekBar.setProgress(this.duration > 0 ? (int) (1000L * position / this.duration) : 0);
        // The buffer percentage of 0 to 100, times 10, fits the same 0 to 1000 scale, so 37
        // becomes 370.
        this.seekBar.setSecondaryProgress(this.player.getBufferPercentage() * 10);
        this.currentTimeView.setText(AppUtils.formatDuration(position));
        this.endTimeView.setText(AppUtils.formatDuration(this.duration));
    }
}
