/*
 * Exercises SwitchButton's touch handling with MotionEvents fed straight to onTouchEvent. A down
 * and up at the same x acts as a tap that flips the state, while a down, move and up across the
 * switch leaves it on the side where the finger lifted. Each change reaches the
 * OnCheckedChangeListener, which records the new state, and settle runs the main looper ahead
 * before isChecked is read.
 */
package com.du91.mobilegameforum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The settings switch: a tap toggles it, a drag ends on the side the thumb was dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchButtonTest {

    /**
     * JUnit builds a new test instance for each test method, so each test sees only its own
     * changes.
     */
    private final List<Boolean> changes = new ArrayList<>();

    private SwitchButton newSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchButton button = new SwitchButton(activity);
        activity.setContentView(button);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                changes.add(checked);
            }
        });
        return button;
    }

    /**
     * MotionEvent.obtain takes the down time, the event time, the action, x, y and meta state; y
     * is fixed at 40, so only x varies.
     */
    private static void touch(SwitchButton b, int action, long down, long at, float x) {
        b.onTouchEvent(MotionEvent.obtain(down, at, action, x, 40, 0));
    }

    private static void settle() {
        // Advances the paused main looper by two seconds so that callbacks posted up to then, such
        // as animation steps, run before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void tapTogglesOnAndOff() {
        SwitchButton button = newSwitch();
        long t = SystemClock.uptimeMillis();
        touch(button, MotionEvent.ACTION_DOWN, t, t, 20);
        // Down and up are 10 ms apart at the same x, so the gesture has no movement and counts as
        // a tap.
        touch(button, MotionEvent.ACTION_UP, t, t + 10, 20);
        settle();
        assertTrue(button.isChecked());
        button.performClick();
        settle();
        assertFalse(button.isChecked());
        // One change per toggle: on from the tap, off from performClick.
        assertEquals(2, changes.size());
    }

    @Test
    public void dragRightChecksAndDragLeftUnchecks() {
        SwitchButton button = newSwitch();
        long t = SystemClock.uptimeMillis();
        touch(button, MotionEvent.ACTION_DOWN, t, t, 10);
        // The move from x 10 to 70 makes this gesture a drag, and the switch must end checked
        // because the finger lifts at 70.
        touch(button, MotionEvent.ACTION_MOVE, t, t + 300, 70);
        touch(button, MotionEvent.ACTION_UP, t, t + 400, 70);
        settle();
        assertTrue(button.isChecked());

        t = SystemClock.uptimeMillis();
        touch(button, MotionEvent.ACTION_DOWN, t, t, 70);
        // The reverse drag ends at x 5, on the off side, so the switch must be unchecked again.
        touch(button, MotionEvent.ACTION_MOVE, t, t + 300, 5);
        touch(button, MotionEvent.ACTION_UP, t, t + 400, 5);
        settle();
        assertFalse(button.isChecked());
        // Exactly two changes across both drags, so the move events add none of their own.
        assertEquals(2, changes.size());
    }
}
