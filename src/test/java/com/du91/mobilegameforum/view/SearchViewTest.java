/*
 * Checks the SearchView's debounce and its two actions: text changes reach onQueryChanged only
 * after a pause in typing, the IME search action calls onSearch, and the clear button empties the
 * box. Time moves only through idleFor on Robolectric's paused main looper, so each step advances
 * the debounce clock by an exact amount.
 */
package com.du91.mobilegameforum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The search box: typing is reported once it pauses for 500 ms; the IME search key searches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchViewTest {

    @Test
    public void debouncesQueryAndSearchesOnImeAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchView view = new SearchView(activity);
        // The view is created with new rather than inflated, so onFinishInflate is called directly
        // before the test touches searchText and clearButton.
        view.onFinishInflate();
        activity.setContentView(view);
        final List<String> calls = new ArrayList<>();
        view.setSearchListener(new SearchListener() {
            @Override
            public void onQueryChanged(CharSequence text) {
                calls.add("query:" + text);
            }

            @Override
            public void onSearch() {
                calls.add("search");
            }
        });

        view.searchText.setText("ga");
        // 300 ms after "ga" is still inside the pause, so nothing is reported, and the next
        // setText restarts the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        view.searchText.setText(" game ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 600 ms have passed since "ga" but only 300 ms since " game ", and the list is still
        // empty, which shows the pending report for "ga" was dropped.
        assertTrue(calls.isEmpty());
        assertEquals(View.VISIBLE, view.clearButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 600 ms after the last edit the pause is over; the query arrives trimmed, as "game", and
        // only once.
        assertEquals("[query:game]", calls.toString());

        view.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("search", calls.get(1));

        view.clearButton.performClick();
        assertEquals("", view.getText().toString());
        // Clearing hides the button as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view.clearButton.getVisibility());
    }
}
