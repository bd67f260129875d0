/*
 * Tests the two tabs of ForumInfoActivity under Robolectric. Each test asks the activity to start
 * itself through a static start call, and open() builds it from the queued intent. fragment() then
 * waits for the tab fragment's view, and await polls until the server's answer has filled the
 * screen. The first test checks the game tab's content and that tapping the download bar adds a
 * download task. The second checks the id sent with the gift list request and that a row starts
 * GiftDetailActivity.
 */
package com.du91.mobilegameforum.forum;

import static com.du91.mobilegameforum.forum.ForumTestSupport.await;
import static com.du91.mobilegameforum.forum.ForumTestSupport.fragment;
import static com.du91.mobilegameforum.forum.ForumTestSupport.lastParams;
import static com.du91.mobilegameforum.forum.ForumTestSupport.nextStarted;
import static com.du91.mobilegameforum.forum.ForumTestSupport.open;
import static com.du91.mobilegameforum.forum.ForumTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.GiftDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The forum page's game download tab and its gift tab. */
@RunWith(RobolectricTestRunner.class)
public class ForumTabsTest {
    private Application app;

    @Before
    public void setUp() {
        // reset starts StandInServer, marks its request log so lastParams sees only this test's
        // requests, logs out and clears queued started activities. Without the clear, open() could
        // pop an intent left over from an earlier test.
        app = ForumTestSupport.reset();
    }

    @Test
    public void downloadTabShowsGameAndQueuesItsDownload() throws Exception {
        // Only queues an intent on the application; no activity exists until open() builds one
        // from that intent.
        ForumInfoActivity.startUserPosts(app, 201);
        ForumInfoActivity activity = open(ForumInfoActivity.class);
        GameDownloadFragment game = fragment(activity, GameDownloadFragment.class);
        View view = game.getView();
        TextView desc = (TextView) view.findViewById(R.id.desc);
        // The description arrives asynchronously. await gives up after 400 rounds of 20 ms looper
        // time plus a 15 ms sleep, and the assertions below then fail.
        await(() -> desc.getText().length() > 0);

        // This start call is expected to land the pager on its second page, index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("王者征途是一款角色扮演手游。", desc.getText().toString());
        assertEquals(2, ((ViewGroup) view.findViewById(R.id.images_layout)).getChildCount());
        View bar = view.findViewById(R.id.download_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // performClick runs the click listener synchronously, so the toast can be read straight
        // away.
        bar.performClick();
        // A game with name and package becomes a managed download task.
        assertEquals(app.getString(R.string.add_download_task_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftTabListsTheGamesGiftsAndOpensOne() throws Exception {
        ForumInfoActivity.startForumGiftTab(app, 301);
        ForumInfoActivity activity = open(ForumInfoActivity.class);
        GiftPrivilegeFragment gifts = fragment(activity, GiftPrivilegeFragment.class);
        // Two gifts are expected from the server for forum 301.
        await(() -> gifts.adapter.getCount() == 2);

        // Request params are recorded as strings, so the forum id is compared as "301".
        assertEquals("301", lastParams("/sy/ka/list").get("fkaid"));
        assertTrue(texts(gifts.getView()).contains("常规礼包11"));
        // A null convertView makes the adapter inflate a fresh row. The click must therefore be
        // handled by the row view itself, not by a ListView item listener.
        View first = gifts.adapter.getView(0, null, gifts.listController.getListView());
        first.performClick();
        // nextStarted pops the next queued intent; it must name the gift detail screen.
        assertEquals(GiftDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
