/*
 * Covers ForumApplyForAdminActivity, which sends the typed reason and the forum id to
 * /sy/forum/applyadmin and then closes, and ForumThreadActivity loading the forum it was started
 * with. ForumTestSupport.reset gives each test its application, and the count and lastParams
 * helpers inspect the requests made to each path.
 */
package com.du91.mobilegameforum.forum;

import static com.du91.mobilegameforum.forum.ForumTestSupport.await;
import static com.du91.mobilegameforum.forum.ForumTestSupport.count;
import static com.du91.mobilegameforum.forum.ForumTestSupport.fragment;
import static com.du91.mobilegameforum.forum.ForumTestSupport.lastParams;
import static com.du91.mobilegameforum.forum.ForumTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.du91.mobilegameforum.R;

import java.net.URLDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Applying for moderator, and the thread list as its own screen (ForumThreadActivity). */
@RunWith(RobolectricTestRunner.class)
public class ForumApplyForAdminTest {
    private Application app;

    @Before
    public void setUp() {
        app = ForumTestSupport.reset();
    }

    private ForumApplyForAdminActivity applyScreen() {
        // The forum id is passed as the string "101" and is expected back as the fid parameter.
        Intent intent = new Intent(app, ForumApplyForAdminActivity.class).putExtra("", "101");
        return Robolectric.buildActivity(ForumApplyForAdminActivity.class, intent).setup().get();
    }

    @Test
    public void applicationIsSentAndScreenCloses() throws Exception {
        ForumTestSupport.loginAs(10002, "player2");
        ForumApplyForAdminActivity activity = applyScreen();
        ((EditText) activity.findViewById(R.id.et_content)).setText("每天在线，熟悉版规");
        activity.findViewById(R.id.action_dosend).performClick();
        // Sending is asynchronous, so await polls until the screen finishes.
        await(activity::isFinishing);

        assertEquals("101", lastParams("/sy/forum/applyadmin").get("fid"));
        // The message arrives URL-encoded, so it is decoded as UTF-8 before being compared.
        assertEquals("每天在线，熟悉版规", URLDecoder.decode((String) lastParams("/sy/forum/applyadmin").get("message"), "UTF-8"));
        assertEquals(app.getString(R.string.forum_send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankApplicationIsNotSent() {
        // Compares against the count taken beforehand rather than zero, so the check holds
        // whatever the server has already recorded.
        int before = count("/sy/forum/applyadmin");
        ForumApplyForAdminActivity activity = applyScreen();
        activity.findViewById(R.id.action_dosend).performClick();

        assertEquals(app.getString(R.string.forum_send_need_content), ShadowToast.getTextOfLatestToast());
        assertEquals(before, count("/sy/forum/applyadmin"));
        // A blank reason leaves the screen open, so the user can type one.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void threadActivityLoadsTheForumItIsStartedWith() throws Exception {
        ForumThreadActivity.start(app, 101);
        ForumThreadActivity activity = open(ForumThreadActivity.class);
        ForumThreadFragment threads = fragment(activity, ForumThreadFragment.class);
        // The presenter is created asynchronously, so the null check keeps the condition from
        // throwing before it exists.
        await(() -> threads.threadsPresenter != null && threads.threadsPresenter.getCount() > 0);

        assertEquals(101, threads.forumId);
        assertTrue(threads.threadsPresenter.getCount() > 0);
    }
}
