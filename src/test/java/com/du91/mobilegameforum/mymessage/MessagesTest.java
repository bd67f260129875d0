/*
 * Covers the message centre and its notice screens as user 10041. The centre, opened from the
 * personal centre, shows system, reply and friend rows ahead of conversations and asks for notices
 * of type "pm". System notices open a detail page and reply notices open the thread at a post.
 * Friend notices reload on their update broadcast, and the verify screen passes or refuses a
 * friend request. openCentre also inspects started services to record whether a mymessage request
 * of type 1 went out when the centre opened.
 */
package com.du91.mobilegameforum.mymessage;

import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.await;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.count;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.lastParams;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.list;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.loginAs;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.nextStarted;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.openNext;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.myfriend.ConversationActivity;
import com.du91.mobilegameforum.mymessage.model.MyMessage;
import com.du91.mobilegameforum.mymessage.model.MyMessageType;
import com.du91.mobilegameforum.personalcenter.PersonalTestSupport;
import com.du91.mobilegameforum.personalcenter.PersonalcenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The message centre, system / reply / friend notices and friend-request verification. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private Context context;
    /**
     * Set by openCentre when a service started with the centre carries operate_type "mymessage"
     * and message_type 1.
     */
    private boolean reminderCancelled;

    @Before
    public void setUp() {
        context = PersonalTestSupport.reset();
        loginAs(10041, "socialfan");
    }

    private MyMessageListActivity openCentre() throws Exception {
        PersonalcenterActivity.start(context);
        // The centre is reached by clicking user_message on the personal centre rather than by
        // starting it directly.
        openNext(PersonalcenterActivity.class).findViewById(R.id.user_message).performClick();
        // Drains the started-service queue before the centre opens, so only services started with
        // the centre are inspected below; each call removes one intent, so the empty loop body is
        // enough.
        while (shadowOf((Application) context).getNextStartedService() != null) {
            // services started before the centre opened
        }
        MyMessageListActivity centre = openNext(MyMessageListActivity.class);
        for (Intent s; (s = shadowOf((Application) context).getNextStartedService()) != null; )
            reminderCancelled |= "mymessage".equals(s.getStringExtra("operate_type")) && s.getIntExtra("message_type", -1) == 1;
        // Returns only after four rows are listed and at least one /sy/user/checknew request has
        // been recorded.
        await(() -> list(centre).getCount() >= 4 && count("/sy/user/checknew") > 0);
        return centre;
    }

    @Test
    public void centreShowsFixedRowsThenConversations() throws Exception {
        MyMessageListActivity centre = openCentre();

        assertTrue(reminderCancelled);
        assertEquals("pm", lastParams("/sy/user/notice").get("type"));
        MyMessage[] rows = new MyMessage[4];
        for (int i = 0; i < 4; i++)
            rows[i] = (MyMessage) list(centre).getItem(i);
        assertEquals(MyMessageType.SYSTEM, rows[0].type);
        assertEquals(MyMessageType.MYPOST, rows[1].type);
        assertEquals(MyMessageType.FRIEND, rows[2].type);
        assertEquals("Social Pal", rows[3].title);

        // The click goes to pm_layout inside the row, which opens the conversation with uid 10042.
        row(centre, 3).findViewById(R.id.pm_layout).performClick();
        assertEquals("10042", openNext(ConversationActivity.class).getIntent().getStringExtra("uid"));
    }

    @Test
    public void systemNoticeOpensItsDetail() throws Exception {
        MyMessageListActivity centre = openCentre();
        // On the fixed rows the clickable part is type_layout, not the row itself.
        row(centre, 0).findViewById(R.id.type_layout).performClick();
        MyMessageSystemActivity system = openNext(MyMessageSystemActivity.class);
        await(() -> list(system).getCount() > 0);

        // The last system notice is opened; its detail text is "欢迎来到游戏论坛".
        row(system, list(system).getCount() - 1).performClick();
        MyMessageSystemDetailActivity detail = openNext(MyMessageSystemDetailActivity.class);
        assertEquals("欢迎来到游戏论坛", ((TextView) detail.findViewById(R.id.received_message)).getText().toString());
    }

    @Test
    public void replyNoticeOpensThePost() throws Exception {
        MyMessagePostActivity.start(context);
        MyMessagePostActivity posts = openNext(MyMessagePostActivity.class);
        await(() -> list(posts).getCount() > 0);

        assertEquals(MyMessageType.MYPOST, ((MyMessage) list(posts).getItem(0)).type);
        row(posts, 0).performClick();
        // nextStarted only reads the started intent, and the thread is named by tid "1001" and
        // post pid "9001".
        Intent thread = nextStarted();
        assertEquals(ForumDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("1001", thread.getStringExtra("tid"));
        assertEquals("9001", thread.getStringExtra("pid"));
    }

    @Test
    public void friendNoticesRefreshOnTheirBroadcast() throws Exception {
        MyMessageFriendActivity.start(context);
        MyMessageFriendActivity notices = openNext(MyMessageFriendActivity.class);
        // The first load counts as done once a notice request has been recorded and the latest one
        // is of type "interactive".
        await(() -> count("/sy/user/notice") > 0 && "interactive".equals(lastParams("/sy/user/notice").get("type")));
        // The count after the first load is the baseline; the broadcast must add at least one more
        // request of the same type.
        int loads = count("/sy/user/notice");

        MyMessageFriendActivity.sendUpdateBroadcast(context);
        await(() -> count("/sy/user/notice") > loads);
        assertEquals("interactive", lastParams("/sy/user/notice").get("type"));
    }

    @Test
    public void friendRequestIsPassed() throws Exception {
        // The arguments become the request's plid 3, the requester's uid 10043 and the note shown
        // on screen.
        MyMessageFriendVerifyActivity.start(context, 3, 10043, "我是新来的，加个好友");
        MyMessageFriendVerifyActivity verify = openNext(MyMessageFriendVerifyActivity.class);
        // userInfo is filled asynchronously, and the buttons are pressed only after it arrives;
        // the title then shows "Social New".
        await(() -> verify.userInfo != null);
        assertEquals("Social New", ((TextView) verify.findViewById(R.id.friend_verify_title)).getText().toString());

        verify.findViewById(R.id.friend_verify_pass).performClick();
        await(verify::isFinishing);
        // Passing sends both plid and uid to /sy/user/add, the same path a new friend request
        // uses.
        assertEquals("3", lastParams("/sy/user/add").get("plid"));
        assertEquals("10043", lastParams("/sy/user/add").get("uid"));
        assertEquals(context.getString(R.string.friend_verify_success, "Social New"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendRequestIsRefused() throws Exception {
        MyMessageFriendVerifyActivity.start(context, 4, 10002, "交个朋友吧");
        MyMessageFriendVerifyActivity verify = openNext(MyMessageFriendVerifyActivity.class);
        await(() -> verify.userInfo != null);

        verify.findViewById(R.id.friend_verify_cancel).performClick();
        await(verify::isFinishing);
        // Refusing goes to /sy/user/delfriend with the request's plid 4; showedToast matches any
        // toast shown, not just the latest.
        assertEquals("4", lastParams("/sy/user/delfriend").get("plid"));
        assertTrue(ShadowToast.showedToast(context.getString(R.string.friend_verify_refuse_success)));
    }
}
