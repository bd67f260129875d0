package com.du91.mobilegameforum.personalcenter;

import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.await;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.count;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.lastParams;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.loginAs;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.nextStarted;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.AssistActivity;
import com.du91.mobilegameforum.myfriend.AddFriendActivity;
import com.du91.mobilegameforum.myfriend.ConversationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Another user's page: profile, threads tab, flower, message and add friend. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
    private Context context;

    @Before
    public void setUp() {
        context = PersonalTestSupport.reset();
    }

    private UserInfoActivity open(int uid) throws Exception {
        UserInfoActivity.start(context, uid);
        UserInfoActivity activity = openNext(UserInfoActivity.class);
        // The uid text is the sign the profile answer was bound.
        await(() -> ((TextView) activity.findViewById(R.id.uid)).getText().length() > 0);
        return activity;
    }

    @Test
    public void friendsPageShowsProfileThreadsAndTakesAFlower() throws Exception {
        loginAs(10041, "socialfan");
        UserInfoActivity activity = open(10002);
        // The threads tab loads by its own request, which can come after the profile, so it gets a
        // separate wait.
        await(() -> count("/sy/user/myguide") > 0);

        assertTrue(((TextView) activity.findViewById(R.id.name)).getText().toString().contains("player2"));
        assertEquals("thread", lastParams("/sy/user/myguide").get("type"));
        assertEquals("10002", lastParams("/sy/user/myguide").get("uid"));
        // The add-friend button shows for 10002 when logged in as 10041.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.friend_add).getVisibility());

        activity.findViewById(R.id.send_flower).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // The flower request names the viewed user as touid.
        assertEquals("10002", lastParams("/sy/user/views").get("touid"));
        assertEquals(context.getString(R.string.send_flower_success), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.friend_add).performClick();
        // The uid extra is read as a string, though start took an int.
        assertEquals("10002", openNext(AddFriendActivity.class).getIntent().getStringExtra("uid"));
    }

    @Test
    public void friendGetsTheMessageButton() throws Exception {
        loginAs(10041, "socialfan");
        UserInfoActivity activity = open(10042);
        // The message button shows only after the profile answer. For 10042 it becomes visible and
        // add friend goes GONE.
        await(() -> activity.sendMsgButton.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.addFriendButton.getVisibility());
        activity.findViewById(R.id.friend_send_msg).performClick();
        assertEquals("10042", openNext(ConversationActivity.class).getIntent().getStringExtra("uid"));
    }

    @Test
    public void messageAfterLoginOpensTheConversation() throws Exception {
        // No loginAs, so the message tap is gated and starts AssistActivity instead of the
        // conversation.
        UserInfoActivity activity = open(10042);
        activity.findViewById(R.id.friend_send_msg).performClick();
        assertEquals(AssistActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Calls the listener's onSuccess directly, as a finished login would. It must start the
        // conversation with the page's uid.
        new UserInfoRefreshListener(activity).onSuccess();
        Intent conversation = nextStarted();
        assertEquals(ConversationActivity.class.getName(), conversation.getComponent().getClassName());
        assertEquals("10042", conversation.getStringExtra("uid"));
    }
}
