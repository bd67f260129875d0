/*
 * Attaches a DragListviewController to a screen with the Rows adapter and checks pull-to-refresh
 * and load-more. Rows answers synchronously: refresh fills five rows and reports there is more,
 * and loadMore appends one row and reports there is no more. Both report through the adapter's
 * refreshListener. Its calls list records each request, so the test can tell the first load from
 * the pull refresh and show that a footer tap after the last page requests nothing.
 */
package com.du91.mobilegameforum.view.listview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.ListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A list screen's DragListview: pulling down refreshes the adapter, the footer loads the next page until there is no more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragListviewTest {

    /** Two pages of rows; answers at once, as the server's callbacks would later. */
    private static final class Rows extends BaseListAdapter {
        /**
         * The adapter's data; getCount, getItem and getView read it directly.
         */
        final List<String> rows = new ArrayList<>();
        /**
         * Each refresh or loadMore request, in order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void refresh() {
            calls.add("refresh");
            rows.clear();
            for (int i = 0; i < 5; i++)
                rows.add("row " + i);
            notifyDataSetChanged();
            // The load kind is reported before its outcome; onHasMore leaves the footer able to
            // ask for the next page, which the first footer tap below relies on.
            refreshListener.onLoadStart(ListData.onRefresh);
            refreshListener.onHasMore();
        }

        @Override
        public void loadMore() {
            calls.add("loadMore");
            // Adds one row named after its position: after five rows this is "row 5", giving six.
            rows.add("row " + rows.size());
            notifyDataSetChanged();
            refreshListener.onLoadStart(ListData.onLoadMore);
            // onNoMore marks the end, so the footer's text changes and a later tap requests
            // nothing.
            refreshListener.onNoMore();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText(rows.get(position));
            return view;
        }
    }

    /**
     * The footer is the list adapter's last position, after the data rows; getView returns it, and
     * its first child is the text view whose click and text the test uses.
     */
    private static TextView footer(ListView list) {
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return (TextView) ((ViewGroup) row).getChildAt(0);
    }

    @Test
    public void pullDownRefreshesAndFooterLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        DragListviewController controller = new DragListviewController(activity);
        Rows rows = new Rows();
        controller.setDragAdapter(rows);
        controller.attachTo(container);
        // By this point the controller has loaded once, giving five rows and the first "refresh"
        // in calls.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = controller.getListView();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, rows.getCount());

        long t = SystemClock.uptimeMillis();
        // A down at y 10 and moves to y 400 in 100 px steps drag the list 390 px down from its
        // top, which triggers a refresh on release.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 100; y <= 400; y += 100)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
        // One refresh from the first load and one from the pull.
        assertEquals("[refresh, refresh]", rows.calls.toString());

        footer(list).performClick();
        assertEquals(6, rows.getCount());
        // After onNoMore the footer shows its no-more text.
        assertEquals("没有更多了", footer(list).getText().toString());
        footer(list).performClick();
        // The second footer tap, made after no-more, adds no loadMore call.
        assertEquals("[refresh, refresh, loadMore]", rows.calls.toString());
    }
}
