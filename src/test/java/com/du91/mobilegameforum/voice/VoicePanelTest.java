/*
 * Opens thread 1003 in ForumDetailActivity as a signed-in user and drives the reply bar's
 * push-to-talk panel through recording, playback, redo and the length limits. Touches reach the
 * record button through dispatchTouchEvent, and idle advances the paused main looper, so a held
 * button records for exactly the idled time. The bar's flag is the visible result: it is set when
 * a recording is kept and cleared on redo or when a recording is too short. The vip level passed
 * to openReplyBar decides whether recording stops at 30 or 60 s.
 */
package com.du91.mobilegameforum.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.view.ChatBarView;
import com.du91.mobilegameforum.voice.audio.VoicePlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

/**
 * The push-to-talk panel of the thread reply bar and the bar's voice flag. The voice classes are
 * instrumented so that their clock is the looper's (recordings are timed with currentTimeMillis).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "com.du91.mobilegameforum.voice")
public class VoicePanelTest {
    private ChatBarView bar;

    @Before
    public void setUp() {
        StandInServer.start();
        // Clears any token left by an earlier test; each test signs in again through openReplyBar
        // with the vip level it needs.
        AccountManager.instance().setToken(null);
    }

    /**
     * The token is set before startThread, so the screen is built for that user; the tests use vip
     * levels 0 and 1.
     */
    private void openReplyBar(int vip) {
        AccountToken token = new AccountToken();
        token.setToken("tok-10001");
        token.setUid(10001);
        token.setVip(vip);
        AccountManager.instance().setToken(token);
        // startThread only queues an intent on the application; the next line pops that intent and
        // the activity is built from it.
        ForumDetailActivity.startThread(RuntimeEnvironment.getApplication(), 1003);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ForumDetailActivity screen = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
        bar = (ChatBarView) screen.findViewById(R.id.layout_bottom);
        bar.findViewById(R.id.btn_chat_voice).performClick();
        // A zero-length idle runs tasks already due, such as those posted by the voice button's
        // click, before the panel is checked.
        idle(0);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.voicePanel).getVisibility());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the event sits at 5, 5 in the button's
        // coordinates.
        bar.findViewById(R.id.btn_voice_start).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    private String memo() {
        return ((TextView) bar.findViewById(R.id.tv_voice_memo)).getText().toString();
    }

    @Test
    public void holdToRecordKeepsAVoiceReplyThatPlaysBackAndRedoDropsIt() {
        openReplyBar(0);
        assertEquals("按住录音", memo());
        touch(MotionEvent.ACTION_DOWN);
        assertEquals("松开结束", memo());
        // The button is held for three seconds, over the two-second minimum, so the release keeps
        // the recording.
        idle(3000);
        touch(MotionEvent.ACTION_UP);
        // 300 ms more lets work posted after the release run before the flag is read.
        idle(300);
        assertTrue(bar.isFlagSet());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.btn_voice_redo).getVisibility());

        // The host's player knows the recording as a 3 s clip; playback ends on its own.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VoicePlayer.getRecordPath(bar.getContext())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // With a recording kept, a click on the same button plays it instead of recording.
        bar.findViewById(R.id.btn_voice_start).performClick();
        assertEquals("点击停止", memo());
        // 3.5 s covers the 3 s clip, so completion returns the label to its play text.
        idle(3500);
        assertEquals("点击播放", memo());

        // Redo drops the recording: the flag is cleared, the record label is back and redo is
        // hidden.
        bar.findViewById(R.id.btn_voice_redo).performClick();
        assertFalse(bar.isFlagSet());
        assertEquals("按住录音", memo());
        assertEquals(View.GONE, bar.findViewById(R.id.btn_voice_redo).getVisibility());
    }

    @Test
    public void aRecordingThePlayerCannotOpenReturnsToPlay() {
        openReplyBar(0);
        touch(MotionEvent.ACTION_DOWN);
        idle(3000);
        touch(MotionEvent.ACTION_UP);
        idle(300);
        // No clip is known for the recording's path, so the player cannot open it.
        bar.findViewById(R.id.btn_voice_start).performClick();
        // Playback does not start, so the label stays on play instead of moving to stop.
        assertEquals("点击播放", memo());
    }

    @Test
    public void aRecordingUnderTwoSecondsIsDropped() {
        openReplyBar(0);
        touch(MotionEvent.ACTION_DOWN);
        idle(1000);
        touch(MotionEvent.ACTION_UP);
        // One second is under the two-second minimum; the toast is there at once, without idling.
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertFalse(bar.isFlagSet());
        assertEquals(View.GONE, bar.findViewById(R.id.btn_voice_redo).getVisibility());
    }

    @Test
    public void recordingStopsAtThirtySecondsOrSixtyWithALevel() {
        openReplyBar(0);
        touch(MotionEvent.ACTION_DOWN);
        // After 31 s without a release, a vip 0 recording has stopped on its own at the 30 s limit
        // and kept the result.
        idle(31000);
        assertTrue(bar.isFlagSet());

        openReplyBar(1);
        touch(MotionEvent.ACTION_DOWN);
        idle(31000);
        // At vip 1 the same 31 s leaves the button still recording.
        assertEquals("松开结束", memo());
        idle(30000);
        // With 61 s in total the 60 s limit has passed, and the recording is kept without a
        // release.
        assertTrue(bar.isFlagSet());
    }
}
