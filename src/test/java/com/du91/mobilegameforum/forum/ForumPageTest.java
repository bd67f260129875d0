/*
 * Robolectric tests that drive the forum screen. Each test starts ForumInfoActivity through one of
 * its static starters, opens it with the support helpers, and waits with await until the
 * ForumThreadFragment has loaded. It then asserts on views, on the parameters of the last request
 * to a path, and on the started intents. setUp keeps the Application returned by
 * ForumTestSupport.reset, which the tests use for resource strings and for the shadow's record of
 * started activities. The checks cover the header and list contents, paging, favouriting with and
 * without a login, lookup by game id, the filter popup, and taps that open a thread or the
 * new-thread editor.
 */
package com.du91.mobilegameforum.forum;

import static com.du91.mobilegameforum.forum.ForumTestSupport.await;
import static com.du91.mobilegameforum.forum.ForumTestSupport.fragment;
import static com.du91.mobilegameforum.forum.ForumTestSupport.lastParams;
import static com.du91.mobilegameforum.forum.ForumTestSupport.nextStarted;
import static com.du91.mobilegameforum.forum.ForumTestSupport.open;
import static com.du91.mobilegameforum.forum.ForumTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.model.ThreadOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The forum page: header, tabs and favourite; the thread list with paging, filters and its taps. */
@RunWith(RobolectricTestRunner.class)
public class ForumPageTest {
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the state that reset sets up rather
        // than one left by an earlier test.
        app = ForumTestSupport.reset();
    }

    /**
     * Starts the forum screen for fid and blocks until three things exist: a presenter, the
     * presenter's request parameters, and the activity's forumInfo. The tests read all three, so
     * returning as soon as the fragment exists would race with loading.
     */
    private ForumThreadFragment openForum(int fid) throws Exception {
        ForumInfoActivity.startForum(app, fid);
        ForumInfoActivity activity = open(ForumInfoActivity.class);
        ForumThreadFragment threads = fragment(activity, ForumThreadFragment.class);
        // The null checks come first so the short-circuit stops getParam() from being called on a
        // presenter that isn't set yet.
        await(() -> threads.threadsPresenter != null && threads.threadsPresenter.getParam() != null
                && activity.forumInfo != null);
        return threads;
    }

    /**
     * Feed rows carry post instead of thread, so the null check picks whichever one the item
     * holds.
     */
    private static String rowSubject(ForumThreadFragment threads, int position) {
        ThreadOrder row = (ThreadOrder) threads.threadsPresenter.getItem(position);
        return row.thread != null ? row.thread.subject : row.post.subject;
    }

    @Test
    public void forumPageShowsHeaderTabsPinnedThreadsAndRows() throws Exception {
        ForumThreadFragment threads = openForum(101);
        ForumInfoActivity activity = (ForumInfoActivity) threads.getActivity();

        // Forum 101 supplies the name, the gift tab and the two threads shown in the top_threads
        // header. The list rows start after those header threads.
        assertEquals("王者征途", ((TextView) activity.findViewById(R.id.forum_name)).getText().toString());
        assertTrue(texts(activity.findViewById(R.id.indicator)).contains(app.getString(R.string.forum_tab_gift)));
        String header = texts(threads.getView().findViewById(R.id.top_threads));
        assertTrue(header, header.contains("【版规】王者征途版块规定") && header.contains("新手必读：入门指南"));
        assertEquals("开服活动汇总", rowSubject(threads, 0));
        // 18 threads and the 3 feed rows (gift, game, game page) of the first page.
        assertEquals(21, threads.threadsPresenter.getCount());
        // Passing a null convertView and parent makes getView build a fresh row, as the list does
        // on first display.
        String row = texts(threads.threadsPresenter.getView(0, null, null));
        assertTrue(row, row.contains("开服活动汇总") && row.contains("player1"));
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        ForumThreadFragment threads = openForum(101);
        assertTrue(threads.threadsPresenter.hasMorePages());

        // onPullUp is the list's load-more hook. The second page adds 2 rows, taking the count
        // from 21 to 23, and hasMorePages must then turn false.
        threads.threadsList.onPullUp();
        await(() -> threads.threadsPresenter.getCount() == 23);

        // The page number goes out as the string "2", not as an int.
        assertEquals("2", lastParams("/sy/forum/displaylist").get("page"));
        assertEquals(23, threads.threadsPresenter.getCount());
        assertFalse(threads.threadsPresenter.hasMorePages());
    }

    @Test
    public void favouriteAndUnfavouriteTheForum() throws Exception {
        // Logging in before opening makes the favourite tap reach favadd; a guest is sent to login
        // instead, as the next test checks.
        ForumTestSupport.loginAs(10001, "player1");
        ForumThreadFragment threads = openForum(102);
        ForumInfoActivity activity = (ForumInfoActivity) threads.getActivity();
        assertFalse(activity.forumInfo.favorite);

        // The same iv_fav button toggles both ways, and each result is confirmed by the latest
        // toast text.
        activity.findViewById(R.id.iv_fav).performClick();
        await(() -> activity.forumInfo.favorite);
        assertEquals("102", lastParams("/sy/forum/favadd").get("fid"));
        assertEquals(app.getString(R.string.forum_add_fav_success), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_fav).performClick();
        await(() -> !activity.forumInfo.favorite);
        assertEquals(app.getString(R.string.forum_del_fav_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteWhenLoggedOutAsksForLogin() throws Exception {
        // With no login, the tap must start a login screen and leave forumInfo.favorite false.
        ForumThreadFragment threads = openForum(103);
        threads.getActivity().findViewById(R.id.iv_fav).performClick();
        // Waits until an activity start is queued; nextStarted then takes it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent login = nextStarted();
        assertNotNull(login);
        // Only the package part ".account." is checked, not a particular class.
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains(".account."));
        assertFalse(((ForumInfoActivity) threads.getActivity()).forumInfo.favorite);
    }

    @Test
    public void startedWithTheGameIdTheForumIsLookedUp() throws Exception {
        // Started with 201 rather than a forum id. The screen must resolve forum 101 and article
        // 301, and request the thread list for fid 101.
        ForumInfoActivity.startUserPosts(app, 201);
        ForumInfoActivity activity = open(ForumInfoActivity.class);
        ForumThreadFragment threads = fragment(activity, ForumThreadFragment.class);
        await(() -> threads.threadsPresenter != null && threads.threadsPresenter.getCount() > 0);

        assertEquals(101, activity.getForumId());
        assertEquals(301, activity.getArticleId());
        assertEquals("101", lastParams("/sy/forum/displaylist").get("fid"));
    }

    @Test
    public void filterPopupFiltersAndOpensSubForums() throws Exception {
        ForumThreadFragment threads = openForum(101);
        threads.getActivity().findViewById(R.id.btn_filter).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup lists the sub-forums by name.
        assertTrue(texts(popup.getContentView()).contains("王者征途攻略"));

        popup.getContentView().findViewById(R.id.tv_digest).performClick();
        // Both conditions are needed: the request must carry filter=digest and the list must have
        // shrunk to its single digest row.
        await(() -> "digest".equals(lastParams("/sy/forum/displaylist").get("filter"))
                && threads.threadsPresenter.getCount() == 1);
        assertEquals("开服活动汇总", rowSubject(threads, 0));

        // Zeroed before each direct call so the time of the previous popup has no bearing on
        // whether this one is shown.
        threads.lastPopupTime = 0;
        threads.showSubFilterPopup(0, 300);
        popup = shadowOf(app).getLatestPopupWindow();
        // With a filter on, the sub-forums are not offered; the return button clears the filter.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.ll_subs).getVisibility());
        // ll_subreturn clears the filter, so the list goes back to the 21 rows of the unfiltered
        // first page.
        popup.getContentView().findViewById(R.id.ll_subreturn).performClick();
        await(() -> threads.threadsPresenter.getCount() == 21);

        threads.lastPopupTime = 0;
        threads.showSubFilterPopup(0, 300);
        popup = shadowOf(app).getLatestPopupWindow();
        // The first child of ll_subs is the first sub-forum; tapping it reloads the list for fid
        // 107.
        View sub = ((android.view.ViewGroup) popup.getContentView().findViewById(R.id.ll_subs)).getChildAt(0);
        sub.performClick();
        // The first-row subject is part of the wait because the count alone could still come from
        // the previous list.
        await(() -> "107".equals(lastParams("/sy/forum/displaylist").get("fid")) && threads.threadsPresenter.getCount() > 0
                && "攻略区：首领打法合集".equals(rowSubject(threads, 0)));
        assertEquals("攻略区：首领打法合集", rowSubject(threads, 0));
    }

    @Test
    public void tapOpensThreadAndNewPostOpensEditorAfterLogin() throws Exception {
        ForumThreadFragment threads = openForum(101);
        // Tapping the first row must open ForumDetailActivity with that thread's tid, "1003",
        // passed as a string extra.
        threads.threadsPresenter.getView(0, null, null).performClick();
        Intent detail = nextStarted();
        assertEquals(ForumDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("tid"));

        // Logged in only here, so the new-post button goes to the editor, which receives the forum
        // id as the string "101".
        ForumTestSupport.loginAs(10001, "player1");
        threads.getView().findViewById(R.id.btn_newpost).performClick();
        Intent post = nextStarted();
        assertEquals(ForumNewThreadActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("101", post.getStringExtra("fid"));
    }
}
