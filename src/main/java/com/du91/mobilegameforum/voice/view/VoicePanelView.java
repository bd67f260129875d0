/*
 * Voice recorder and player panel: holding the start button records, and releasing it or sliding
 * off it stops. A kept recording can then be played or discarded with redo. The state field moves
 * from NONE to RECORDING, back to NONE with a recording ready, then to PLAYING and NONE again, and
 * resetUi returns the panel to record mode. The tick runnables share one Handler and read and
 * change the package-private fields, so the stop paths remove them. The listener gets onStart when
 * a recording is kept and onStop when it is discarded and its file deleted.
 */
package com.du91.mobilegameforum.voice.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.voice.audio.PlayerCallback;
import com.du91.mobilegameforum.voice.audio.VoicePlayer;
import com.du91.mobilegameforum.voice.audio.VoiceStateListener;

public class VoicePanelView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, PlayerCallback {
    private VoiceStateListener actionListener;
    private Context context;
    /**
     * Created in onFinishInflate and shared with the tick runnables, which repost themselves on
     * it.
     */
    Handler handler;
    Button startButton;
    ImageView waveLeft;
    ImageView waveRight;
    TextView statusText;
    private TextView memoText;
    private Button redoButton;
    VoiceState state = VoiceState.NONE;
    /**
     * Recording limit in seconds, which resetUi sets to 30, or to 60 for a VIP token.
     */
    int maxSeconds = 30;
    /**
     * Wall-clock ms of the press that began recording; finishRecording compares it with stopTime.
     */
    private long recordStartTime;
    private long stopTime;
    /**
     * Counts up from 0 while recording, and while playing counts down from the duration in whole
     * seconds; the label always shows elapsedSeconds + 1.
     */
    int elapsedSeconds;
    Runnable timerTick = new RecordTimerTick(this);
    Runnable waveTick = new WaveUpdater(this);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must exist before resetUi runs, because resetUi clears its queue.
        this.handler = new Handler();
        this.startButton = (Button) findViewById(R.id.btn_voice_start);
        this.redoButton = (Button) findViewById(R.id.btn_voice_redo);
        this.statusText = (TextView) findViewById(R.id.tv_voice_status);
        this.memoText = (TextView) findViewById(R.id.tv_voice_memo);
        this.waveLeft = (ImageView) findViewById(R.id.iv_voice_wave_l);
        this.waveRight = (ImageView) findViewById(R.id.iv_voice_wave_r);
        // Needs every view found above, so it runs last.
        resetUi();
    }

    /**
     * Formats seconds as minutes'seconds", e.g. 75 gives 1'15" and 30 gives 0'30"; a negative
     * input gives 0'0" because both parts are clamped at zero.
     */
    static String formatDuration(int seconds) {
        int remainder = 60;
        int min = seconds / 60;
        if (min < 0) {
            min = 0;
        }
        seconds -= remainder * min;
        if (seconds >= 0) {
            remainder = seconds;
        } else {
            remainder = 0;
        }
        return min + "'" + remainder + "\"";
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int[] location = new int[]{0, 0};
        this.startButton.getLocationInWindow(location);
        int width = this.startButton.getWidth();
        int height = this.startButton.getHeight();
        // The action codes are MotionEvent.ACTION_DOWN (0), ACTION_UP (1) and ACTION_MOVE (2).
        switch (event.getAction()) {
            case 0:
                if (this.state == VoiceState.NONE) {
                    // Recording needs external storage; without it a toast is shown and the state
                    // does not change.
                    if (Environment.getExternalStorageDirectory().exists()) {
                        this.startButton.setBackgroundResource(R.drawable.btn_record_pressed);
                        // The label shows elapsedSeconds + 1, so the first second reads 0'1".
                        this.statusText.setText(formatDuration(1));
                        this.memoText.setText(R.string.text_voice_record_stop);
                        this.elapsedSeconds = 0;
                        this.state = VoiceState.RECORDING;
                        this.recordStartTime = System.currentTimeMillis();
                        this.waveLeft.setVisibility(View.VISIBLE);
                        this.waveRight.setVisibility(View.VISIBLE);
                        // Any playback is stopped before the recorder starts.
                        VoicePlayer.getInstance().stopPlaying();
                        VoicePlayer.getInstance();
                        VoicePlayer.startRecording(this.context);
                        // The wave images refresh every 300 ms and the timer every second.
                        this.handler.postDelayed(this.waveTick, 300);
                        this.handler.postDelayed(this.timerTick, 1000);
                        break;
                    } else {
                        ToastUtils.show(this.context, R.string.error_voice_nosd);
                        return false;
                    }
                }
                break;
            case 1:
                if (this.state == VoiceState.RECORDING) {
                    finishRecording();
                }
                break;
            case 2:
                // moving the finger off the button ends the recording
                if (this.state == VoiceState.RECORDING && (event.getX() <= 0.0f || event.getY() <= 0.0f
                        || event.getX() >= ((float) width) || event.getY() >= ((float) height))) {
                    finishRecording();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the button's own touch handling.
        return false;
    }

    /**
     * Stops the recorder and decides whether to keep the take; it is called from touch handling
     * and from RecordTimerTick at the limit. A take under 2000 ms is discarded: the UI is reset,
     * the file deleted and onStop sent. Otherwise the button leaves record mode, redo appears,
     * onStart fires, and 300 ms later ResetPlayRunnable turns it into a play button.
     */
    final void finishRecording() {
        this.handler.removeCallbacks(this.waveTick);
        this.handler.removeCallbacks(this.timerTick);
        VoicePlayer.getInstance();
        VoicePlayer.stopRecording();
        this.state = VoiceState.NONE;
        this.statusText.setText("");
        this.memoText.setText(R.string.text_voice_play);
        this.elapsedSeconds = 0;
        this.stopTime = System.currentTimeMillis();
        this.waveLeft.setVisibility(View.GONE);
        this.waveRight.setVisibility(View.GONE);
        // E.g. a start at 10000 ms and a stop at 11500 ms give 1500, which counts as too short.
        if (this.stopTime - this.recordStartTime < 2000) {
            ToastUtils.show(this.context, R.string.error_voice_tooshort);
            resetUi();
            sendVoiceFile();
            return;
        }
        this.startButton.setOnTouchListener(null);
        this.redoButton.setVisibility(View.VISIBLE);
        if (this.actionListener != null) {
            this.actionListener.onStart();
        }
        // A resetUi within these 300 ms clears the queue and drops this switch.
        this.handler.postDelayed(new ResetPlayRunnable(this), 300);
    }

    /**
     * Each constructor keeps the context for toasts and VoicePlayer calls.
     */
    public VoicePanelView(Context context) {
        super(context);
        this.context = context;
    }

    public VoicePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VoicePanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The start button reaches here only in play mode, because resetUi clears its click
        // listener while in record mode.
        switch (v.getId()) {
            case R.id.btn_voice_start:
                if (this.state == VoiceState.NONE) {
                    // Registers this panel so its PlayerCallback methods below can receive this
                    // playback's events.
                    VoicePlayer.getInstance().setCallback(this);
                    this.startButton.setBackgroundResource(R.drawable.btn_stop);
                    if (this.state == VoiceState.NONE) {
                        this.state = VoiceState.PLAYING;
                        try {
                            this.memoText.setText(R.string.text_voice_stop);
                            VoicePlayer.getInstance();
                            String recordPath = VoicePlayer.getRecordPath(this.context);
                            VoicePlayer.getInstance().play(recordPath);
                            return;
                        } catch (Exception e) {
                            this.state = VoiceState.NONE;
                            this.startButton.setBackgroundResource(R.drawable.btn_play);
                            this.memoText.setText(R.string.text_voice_play);
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                } else if (this.state == VoiceState.PLAYING) {
                    stopPlayback();
                    return;
                } else {
                    return;
                }
            case R.id.btn_voice_redo:
                // Redo discards the take: playback stops, the player callback is dropped, record
                // mode returns, and the file is deleted with onStop sent.
                if (this.state == VoiceState.PLAYING) {
                    stopPlayback();
                }
                VoicePlayer.getInstance().clearCallback();
                resetUi();
                sendVoiceFile();
                return;
            default:
                return;
        }
    }

    /**
     * Stops playback on the user's request, and is also used on detach; it clears both ticks so
     * the countdown ends.
     */
    private void stopPlayback() {
        VoicePlayer.getInstance().stopPlaying();
        this.state = VoiceState.NONE;
        this.handler.removeCallbacks(this.waveTick);
        this.handler.removeCallbacks(this.timerTick);
        this.startButton.setBackgroundResource(R.drawable.btn_play);
        this.statusText.setText("");
        this.memoText.setText(R.string.text_voice_play);
    }

    /**
     * Returns the panel to record mode: the touch listener is set, the click listener cleared and
     * redo hidden. removeCallbacksAndMessages(null) drops every pending tick and any delayed
     * ResetPlayRunnable.
     */
    public final void resetUi() {
        this.handler.removeCallbacksAndMessages(null);
        this.startButton.setBackgroundResource(R.drawable.btn_record_default);
        this.startButton.setOnTouchListener(this);
        this.startButton.setOnClickListener(null);
        this.redoButton.setOnClickListener(this);
        this.redoButton.setVisibility(View.GONE);
        this.statusText.setText("");
        this.memoText.setText(R.string.text_voice_record_start);
        this.waveLeft.setBackgroundResource(R.drawable.voicewave_l_0);
        this.waveLeft.setVisibility(View.GONE);
        this.waveRight.setBackgroundResource(R.drawable.voicewave_r_0);
        this.waveRight.setVisibility(View.GONE);
        this.elapsedSeconds = 0;
        this.recordStartTime = 0;
        this.stopTime = 0;
        this.state = VoiceState.NONE;
        AccountToken token = AccountManager.instance().getAccountToken();
        // The limit is read from the account on each reset, so a login change takes effect at the
        // next reset.
        if (token != null && token.getVip() > 0) {
            this.maxSeconds = 60;
        } else {
            this.maxSeconds = 30;
        }
    }

    public final void setListener(VoiceStateListener listener) {
        this.actionListener = listener;
    }

    /**
     * Deletes the recording file and tells the listener with onStop; it is used for both too-short
     * takes and redo.
     */
    public final void sendVoiceFile() {
        VoicePlayer.getInstance();
        FileUtils.deleteFile(VoicePlayer.getRecordPath(this.context));
        if (this.actionListener != null) {
            this.actionListener.onStop();
        }
    }

    @Override
    public final void onDurationReady(int duration) {
        if (duration > 0) {
            this.elapsedSeconds = duration / 1000;
            if (this.elapsedSeconds >= this.maxSeconds) {
                this.elapsedSeconds = this.maxSeconds - 1;
            }
            this.statusText.setText(formatDuration(this.elapsedSeconds + 1));
            this.handler.postDelayed(this.timerTick, 1000);
        }
    }

    @Override
    public final void onStopped() {
        // VoicePlayer.play reports a recording it cannot open here.
        if (this.state == VoiceState.PLAYING) {
            onCompleted();
        }
    }

    @Override
    public final void onCompleted() {
        // Does the same reset as stopPlayback, except that the player is not told to stop.
        this.state = VoiceState.NONE;
        this.handler.removeCallbacks(this.waveTick);
        this.handler.removeCallbacks(this.timerTick);
        this.startButton.setBackgroundResource(R.drawable.btn_play);
        this.statusText.setText("");
        this.memoText.setText(R.string.text_voice_play);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.state == VoiceState.RECORDING) {
            this.handler.removeCallbacksAndMessages(null);
            VoicePlayer.getInstance();
            VoicePlayer.stopRecording();
            this.state = VoiceState.NONE;
        } else if (this.state == VoiceState.PLAYING) {
            stopPlayback();
        }
        VoicePlayer.getInstance().clearCallback();
    }
}
