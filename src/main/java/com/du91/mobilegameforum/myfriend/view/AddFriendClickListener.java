/*
 * Opens AddFriendActivity for the user id captured when the listener was built. FindFriendItemView
 * creates one of these for each row's add button.
 */
package com.du91.mobilegameforum.myfriend.view;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.myfriend.AddFriendActivity;

final class AddFriendClickListener implements View.OnClickListener {
    private Context context;
    private int userId;

    public AddFriendClickListener(final Context context, final int userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(final View v) {
        AddFriendActivity.start(context, userId);
    }
}
