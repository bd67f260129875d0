/*
 * Drives one LoadingView through each of its states in a single Robolectric test, checking which
 * layout is visible after each show call and that taps on the failure layouts reach the
 * PageStateListener. The listener appends one word per callback, so the final string check proves
 * both that each tap fired and the order of the taps.
 */
package com.du91.mobilegameforum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The state panel shows one state at a time, and a tap on a failed state asks for a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingViewTest {

    /**
     * True only when the view with this id is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(LoadingView view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void statesAndRetries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView view = new LoadingView(activity);
        // Final so the anonymous listener can append to it; it gets one entry per retry callback.
        final List<String> retries = new ArrayList<>();
        view.setLoadingListener(new PageStateListener() {
            @Override
            public void onNoNetworkClick() {
                retries.add("network");
            }

            @Override
            public void onEmptyClick() {
                retries.add("empty");
            }

            @Override
            public void onMessageClick() {
                retries.add("message");
            }
        });

        view.showLoading();
        assertTrue(shown(view, R.id.load_layout_load));
        // The loading image's background is cast to AnimationDrawable, so any other drawable fails
        // the test; isRunning checks that showLoading started the animation.
        assertTrue(((AnimationDrawable) ((ImageView) view.findViewById(R.id.loading_img)).getBackground()).isRunning());

        view.showNoNetwork();
        // Switching state hides the previous layout, so the loading layout must be hidden once the
        // no-network layout shows.
        assertTrue(shown(view, R.id.load_layout_nonetwork) && !shown(view, R.id.load_layout_load));
        view.findViewById(R.id.load_layout_nonetwork).performClick();
        view.showEmpty();
        view.findViewById(R.id.load_layout_empty).performClick();
        view.showMessage("server busy");
        assertEquals("server busy", ((TextView) view.findViewById(R.id.message_text)).getText().toString());
        view.findViewById(R.id.load_message_layout).performClick();
        // Three taps, one per failure layout; a tap routed to the wrong callback would reorder or
        // repeat a word.
        assertEquals("[network, empty, message]", retries.toString());

        view.showNoFound("thread deleted");
        // showNoFound replaces the message state shown just before, so the message layout must now
        // be hidden.
        assertTrue(shown(view, R.id.load_layout_no_found) && !shown(view, R.id.load_message_layout));
        assertEquals("thread deleted", ((TextView) view.findViewById(R.id.no_found_text)).getText().toString());
    }
}
