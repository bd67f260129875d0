/*
 * Runs VerticalViewPager with four TextView pages on a 320x480 dp screen and checks page turns and
 * which pages stay attached. The Pages adapter adds a page to the pager in instantiateItem and
 * removes it in destroyItem, so the pager's child count shows how many pages it keeps. swipe feeds
 * a five-step vertical gesture through dispatchTouchEvent, and settle pumps both the looper and
 * computeScroll so the scroll reaches its end.
 */
package com.du91.mobilegameforum.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The guide's vertical pager: a swipe up turns the page; only the current page and its neighbours stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w320dp-h480dp")
public class VerticalViewPagerTest {

    /**
     * Shared by the adapter and the assertions; the test fills it before setAdapter.
     */
    private final List<View> pages = new ArrayList<>();

    private final class Pages extends PagerAdapterBase {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The adapter's item object is the page view itself, so an identity check matches
            // them.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((VerticalViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(View container, int position) {
            ((VerticalViewPager) container).removeView(pages.get(position));
        }
    }

    /**
     * Four evenly spaced moves at 10 ms steps, then the up event at 50 ms; from 400 to 100 the
     * finger travels 300 px up, which turns to the next page.
     */
    private static void swipe(VerticalViewPager pager, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static void settle(VerticalViewPager pager) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // computeScroll is called directly on every round, so the pager's scroll keeps
            // stepping even if nothing draws the view.
            pager.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipesPageByPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            TextView page = new TextView(activity);
            page.setText("page " + i);
            pages.add(page);
        }
        VerticalViewPager pager = new VerticalViewPager(activity);
        final List<Integer> selected = new ArrayList<>();
        pager.setOnPageSelectListener(new PageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        activity.setContentView(pager);
        pager.setAdapter(new Pages());
        shadowOf(Looper.getMainLooper()).idle();
        // At item 0 only page 0 and its one neighbour, page 1, are attached.
        assertEquals(2, pager.getChildCount());

        swipe(pager, 400, 100);
        settle(pager);
        assertEquals(1, pager.getCurrentItem());
        // After one page turn, scrollY equals one pager height, because each page is as tall as
        // the pager.
        assertEquals(pager.getHeight(), pager.getScrollY());

        swipe(pager, 400, 100);
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
        // On page 2 the pager holds pages 1, 2 and 3, and page 0 has been destroyed and removed.
        assertEquals(3, pager.getChildCount());
        assertEquals(-1, pager.indexOfChild(pages.get(0)));

        swipe(pager, 100, 400);
        settle(pager);
        // The downward swipe goes back to page 1; there is one selection per swipe and none for
        // the initial page 0.
        assertEquals("[1, 2, 1]", selected.toString());
    }
}
