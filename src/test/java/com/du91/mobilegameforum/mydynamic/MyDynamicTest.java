/*
 * Exercises the "my dynamic" screen under Robolectric. The first pager tab lists the user's
 * threads and the second lists their replies, and tapping a row must start ForumDetailActivity
 * with the thread id, plus the post id for a reply. A second test checks the adapter's paging rule
 * directly on a parser object, with no screen. setUp gives each test the Application returned by
 * SearchTestSupport.reset.
 */
package com.du91.mobilegameforum.mydynamic;

import static com.du91.mobilegameforum.search.SearchTestSupport.await;
import static com.du91.mobilegameforum.search.SearchTestSupport.fragment;
import static com.du91.mobilegameforum.search.SearchTestSupport.list;
import static com.du91.mobilegameforum.search.SearchTestSupport.next;
import static com.du91.mobilegameforum.search.SearchTestSupport.open;
import static com.du91.mobilegameforum.search.SearchTestSupport.row;
import static com.du91.mobilegameforum.search.SearchTestSupport.rows;
import static com.du91.mobilegameforum.search.SearchTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.mydynamic.adapter.MyThreadAdapter;
import com.du91.mobilegameforum.mydynamic.model.DynamicItem;
import com.du91.mobilegameforum.mydynamic.parser.DynamicThreadParser;
import com.du91.mobilegameforum.search.SearchTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My dynamic: my threads and my replies, each opening its thread. */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicTest {
    private Application app;

    @Before
    public void setUp() {
        app = SearchTestSupport.reset(10002);
    }

    @Test
    public void myThreadsAndMyRepliesOpenTheirThread() throws Exception {
        MyDynamicActivity.start(app);
        MyDynamicActivity activity = open(MyDynamicActivity.class);
        // The accept-all predicate means the first MyThreadFragment found is used; its ListView is
        // taken from the fragment's root view.
        ListView threads = list(fragment(activity, MyThreadFragment.class, f -> true).getView());
        // Rows arrive asynchronously, so the test polls until exactly 12 are present instead of
        // reading the list at once.
        await(() -> rows(threads).getCount() == 12);
        View first = row(threads, 0);
        assertTrue(texts(first), texts(first).contains("【版规】王者征途版块规定"));
        first.performClick();
        assertEquals("1001", next(ForumDetailActivity.class).getStringExtra("tid"));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ListView replies = list(fragment(activity, MyReplyFragment.class, f -> true).getView());
        await(() -> rows(replies).getCount() == 13);
        assertTrue(texts(row(replies, 0)), texts(row(replies, 0)).contains("|顶一个|"));
        row(replies, 0).performClick();
        Intent thread = next(ForumDetailActivity.class);
        assertEquals("1003", thread.getStringExtra("tid"));
        // A reply row carries both ids, here thread "1003" and post "2", while a thread row above
        // carries only the tid.
        assertEquals("2", thread.getStringExtra("pid"));
    }

    @Test
    public void aListGoesOnWhileThePageIsFullAsTheServerPagesByTwenty() {
        // The rule is pinned at two points: a page of 10 items makes hasMore false, and the same
        // page grown to 20 makes it true, so only a full page of twenty lets the list go on.
        DynamicThreadParser page = new DynamicThreadParser();
        for (int i = 0; i < 10; i++)
            page.threads.add(new DynamicItem());
        MyThreadAdapter adapter = new MyThreadAdapter(app);
        assertFalse(adapter.hasMore(page));
        for (int i = 0; i < 10; i++)
            page.threads.add(new DynamicItem());
        assertTrue(adapter.hasMore(page));
    }
}
