/*
 * Robolectric tests for the per-row actions of the forum thread list. They cover long-press menus
 * for deleting one's own thread or reporting another user's, the lack of a menu for guests and for
 * feed rows, and taps on feed rows that open a gift or a game page. Each test opens a forum with
 * openForum, which waits until the list has rows. It then finds a row by subject with row, which
 * builds that row's view inside a parent as the list would. Results are read from the last request
 * parameters, the latest dialog and the next started intent.
 */
package com.du91.mobilegameforum.forum;

import static com.du91.mobilegameforum.forum.ForumTestSupport.await;
import static com.du91.mobilegameforum.forum.ForumTestSupport.fragment;
import static com.du91.mobilegameforum.forum.ForumTestSupport.lastParams;
import static com.du91.mobilegameforum.forum.ForumTestSupport.nextStarted;
import static com.du91.mobilegameforum.forum.ForumTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.model.ThreadOrder;
import com.du91.mobilegameforum.gift.GiftDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Long-press delete and report on thread rows; the feed rows open their targets. */
@RunWith(RobolectricTestRunner.class)
public class ForumRowActionsTest {
    private Application app;

    @Before
    public void setUp() {
        app = ForumTestSupport.reset();
    }

    private ForumThreadFragment openForum(int fid) throws Exception {
        ForumInfoActivity.startForum(app, fid);
        ForumInfoActivity activity = open(ForumInfoActivity.class);
        ForumThreadFragment threads = fragment(activity, ForumThreadFragment.class);
        // Waits only for a non-empty list, since these tests need rows but not the request
        // parameters or forumInfo.
        await(() -> threads.threadsPresenter != null && threads.threadsPresenter.getCount() > 0);
        return threads;
    }

    /** The row (as the list builds it) whose thread or feed subject is subject. */
    private static View row(ForumThreadFragment threads, String subject) {
        // Linear scan where the first matching subject wins. Any subject not in the list fails the
        // test with that subject in the message.
        for (int i = 0; i < threads.threadsPresenter.getCount(); i++) {
            ThreadOrder item = (ThreadOrder) threads.threadsPresenter.getItem(i);
            if (subject.equals(item.thread != null ? item.thread.subject : item.post.subject)) {
                // In a parent, as in the list: a long press that is not consumed asks it for a menu.
                FrameLayout parent = new FrameLayout(threads.getActivity());
                parent.addView(threads.threadsPresenter.getView(i, null, parent));
                return parent.getChildAt(0);
            }
        }
        throw new AssertionError("no row " + subject);
    }

    @Test
    public void authorDeletesThreadAfterConfirming() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        ForumThreadFragment threads = openForum(107);
        // A long press on the user's own thread opens the menu. Delete then asks for confirmation,
        // and btn_yes sends the request with id "1102" and type "thread".
        row(threads, "攻略区：练级路线").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        await(() -> lastParams("/sy/forum/del") != null);

        assertEquals("1102", lastParams("/sy/forum/del").get("id"));
        assertEquals("thread", lastParams("/sy/forum/del").get("type"));
        // After deleting, the forum screen must be started again for the same fid, "107", given as
        // a string extra.
        Intent reopened = nextStarted();
        assertEquals(ForumInfoActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("107", reopened.getStringExtra("fid"));
    }

    @Test
    public void otherUsersThreadIsReportedWithAReason() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        ForumThreadFragment threads = openForum(101);
        row(threads, "职业选择心得").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // On another user's thread the delete button is hidden and only reporting is offered.
        assertEquals(View.GONE, menu.findViewById(R.id.btn_delete).getVisibility());
        menu.findViewById(R.id.btn_accuse).performClick();

        ForumAccuseActivity accuse = open(ForumAccuseActivity.class);
        // Submits the report form as it opens, and that default sends report_select "1" along with
        // the thread's rid and rtype.
        accuse.findViewById(R.id.head_action_btn).performClick();
        await(accuse::isFinishing);

        assertEquals("1004", lastParams("/sy/forum/report").get("rid"));
        assertEquals("thread", lastParams("/sy/forum/report").get("rtype"));
        assertEquals("1", lastParams("/sy/forum/report").get("report_select"));
    }

    @Test
    public void guestGetsNoRowMenu() throws Exception {
        ForumThreadFragment threads = openForum(101);
        // Keeping the previous dialog and comparing by identity shows that the long press opened
        // no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        row(threads, "职业选择心得").performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void giftShownInAThreadRowHasNoMenu() throws Exception {
        ForumTestSupport.loginAs(10001, "player1");
        ForumThreadFragment threads = openForum(101);
        View view = row(threads, "职业选择心得");
        // Rebinds the gift feed item into the view that was just built for a thread, as list
        // recycling would. The long press afterwards checks that the thread's menu doesn't carry
        // over into the gift row.
        for (int i = 0; i < threads.threadsPresenter.getCount(); i++) {
            ThreadOrder item = (ThreadOrder) threads.threadsPresenter.getItem(i);
            if (item.thread == null && "常规礼包01".equals(item.post.subject))
                threads.threadsPresenter.getView(i, view, (FrameLayout) view.getParent());
        }
        Dialog before = ShadowDialog.getLatestDialog();
        view.performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void feedRowsOpenGiftAndGamePage() throws Exception {
        ForumThreadFragment threads = openForum(101);
        // A gift row opens GiftDetailActivity.
        row(threads, "常规礼包01").performClick();
        assertEquals(GiftDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A game row opens ForumInfoActivity with kuid "202".
        row(threads, "仙侠奇缘新服开启").performClick();
        Intent game = nextStarted();
        assertEquals(ForumInfoActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("202", game.getStringExtra("kuid"));
        // Nothing else was queued, so each tap started exactly one activity.
        assertNull(nextStarted());
    }
}
