/*
 * Opens UserInfoActivity for the user id captured at construction. ConversationItemView attaches
 * one to the avatar beside each message.
 */
package com.du91.mobilegameforum.myfriend.view;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.personalcenter.UserInfoActivity;

final class ConversationAvatarClickListener implements View.OnClickListener {
    public Context context;
    public int userId;

    public ConversationAvatarClickListener(final Context context, final int userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(final View v) {
        UserInfoActivity.start(context, userId);
    }
}
