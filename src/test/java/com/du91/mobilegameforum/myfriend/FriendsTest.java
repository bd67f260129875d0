/*
 * Drives the friend features as user 10041 "socialfan". The friend list opens a conversation on a
 * tap, reloads from the server when the search text changes, and deletes a friend through a
 * two-step dialog. Find-friend lists matches that open a profile or a friend request. A request
 * sends its note, which is capped at thirty characters, and the conversation screen shows its
 * history and appends a sent message. Each test checks the parameters of the last request to a
 * path through lastParams, and the toast that followed.
 */
package com.du91.mobilegameforum.myfriend;

import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.await;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.count;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.lastParams;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.latestDialogView;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.list;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.loginAs;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.openNext;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.row;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.myfriend.model.ChatMessage;
import com.du91.mobilegameforum.myfriend.model.Friend;
import com.du91.mobilegameforum.personalcenter.PersonalTestSupport;
import com.du91.mobilegameforum.personalcenter.UserInfoActivity;
import com.du91.mobilegameforum.view.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My friends (filter, delete, open a chat), find friend, friend request and private chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private Context context;

    @Before
    public void setUp() {
        context = PersonalTestSupport.reset();
        loginAs(10041, "socialfan");
    }

    @Test
    public void friendsListFiltersOpensChatAndDeletes() throws Exception {
        MyFriendsActivity.start(context);
        MyFriendsActivity activity = openNext(MyFriendsActivity.class);
        await(() -> list(activity).getCount() >= 2);
        // settle is called once the first rows are in, before any row is read or clicked.
        settle();
        // The order of friends is not fixed, so the index of "Social Pal" is found by scanning;
        // the loop relies on that name being in the list.
        int pal = 0;
        while (!"Social Pal".equals(((Friend) list(activity).getItem(pal)).username))
            pal++;

        row(activity, pal).performClick();
        ConversationActivity chat = openNext(ConversationActivity.class);
        assertEquals("Social Pal", chat.getIntent().getStringExtra("nickname"));

        ((SearchView) activity.findViewById(R.id.search_friend)).setText("two");
        // Waits for both the request carrying wd "two" and the list shrinking to one row, so the
        // row long-pressed next is the filtered one.
        await(() -> "two".equals(lastParams("/sy/user/friend").get("wd")) && list(activity).getCount() == 1);
        assertTrue(row(activity, 0).performLongClick());
        // The long press opens a menu whose delete button leads to a confirmation; both clicks are
        // needed before the delete request is sent.
        latestDialogView(R.id.btn_delete).performClick();
        latestDialogView(R.id.btn_yes).performClick();
        await(() -> list(activity).getCount() == 0);

        // The friend left after filtering has uid 10044, which is the id the delete request
        // carries.
        assertEquals("10044", lastParams("/sy/user/delfriend").get("uid"));
        assertEquals(context.getString(R.string.friend_delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findFriendListsMatchesThatOpenTheirPageOrARequest() throws Exception {
        FindFriendActivity activity = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        // Lets the screen's own loads finish, at least two recorded /sy/search/friend requests,
        // before the query is typed, so the single row awaited afterwards comes from the typed
        // search.
        await(() -> count("/sy/search/friend") >= 2);
        settle();
        ((EditText) activity.findViewById(R.id.search_text)).setText("social new");
        activity.findViewById(R.id.search).performClick();
        await(() -> list(activity).getCount() == 1);

        row(activity, 0).performClick();
        assertEquals("10043", openNext(UserInfoActivity.class).getIntent().getStringExtra("uid"));
        // The row itself opens the user page and its add_friend button opens a request; both carry
        // uid 10043.
        row(activity, 0).findViewById(R.id.add_friend).performClick();
        assertEquals("10043", openNext(AddFriendActivity.class).getIntent().getStringExtra("uid"));
    }

    @Test
    public void friendRequestSendsItsNote() throws Exception {
        AddFriendActivity.start(context, 10001);
        AddFriendActivity activity = openNext(AddFriendActivity.class);
        ((EditText) activity.findViewById(R.id.add_friend_request)).setText("hello");
        activity.findViewById(R.id.send_button).performClick();
        // The screen finishes itself after sending, so waiting for isFinishing comes before the
        // request and the toast are checked.
        await(activity::isFinishing);

        assertEquals("10001", lastParams("/sy/user/add").get("uid"));
        assertEquals("hello", lastParams("/sy/user/add").get("note"));
        assertEquals(context.getString(R.string.friend_add_requested_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestNoteStopsAtThirtyCharacters() throws Exception {
        AddFriendActivity.start(context, 10001);
        AddFriendActivity activity = openNext(AddFriendActivity.class);
        EditText note = (EditText) activity.findViewById(R.id.add_friend_request);
        // 35 characters are typed; only the first 30 remain, and a toast naming the limit 30 is
        // shown.
        note.setText("123456789012345678901234567890abcde");

        assertEquals(30, note.getText().length());
        assertEquals(context.getString(R.string.friend_note_max, 30), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatShowsHistoryAndSends() throws Exception {
        ConversationActivity.startWithNickname(context, 10042, "Social Pal");
        ConversationActivity activity = openNext(ConversationActivity.class);
        await(() -> list(activity).getCount() >= 3);
        int before = list(activity).getCount();
        // The last item, at index before - 1, is the history message "那说定了".
        assertEquals("那说定了", ((ChatMessage) list(activity).getItem(before - 1)).text);

        ((EditText) activity.findViewById(R.id.et_chat_msg)).setText("ok");
        activity.findViewById(R.id.btn_chat_sendmsg).performClick();
        // Sending appends exactly one item at index before, and the request goes to touid 10042,
        // the uid the chat was started with.
        await(() -> list(activity).getCount() == before + 1);

        assertEquals("10042", lastParams("/sy/user/addpm").get("touid"));
        assertEquals("ok", ((ChatMessage) list(activity).getItem(before)).text);
    }
}
