/*
 * Opens ConversationActivity with the uid and username of the friend captured at construction.
 * MyFriendItemView attaches one to each row.
 */
package com.du91.mobilegameforum.myfriend.view;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.myfriend.ConversationActivity;
import com.du91.mobilegameforum.myfriend.model.Friend;

final class ConversationClickListener implements View.OnClickListener {
    private Context context;
    private Friend friend;

    public ConversationClickListener(final Context context, final Friend friend) {
        this.context = context;
        this.friend = friend;
    }

    @Override
    public void onClick(final View v) {
        // The username is read at click time from the stored Friend object, not copied when the
        // listener was built.
        ConversationActivity.startWithNickname(context, friend.uid, friend.username);
    }
}
