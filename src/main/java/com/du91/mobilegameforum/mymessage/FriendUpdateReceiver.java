package com.du91.mobilegameforum.mymessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FriendUpdateReceiver extends BroadcastReceiver {
    static final String ACTION_UPDATE_FRIEND_MESSAGE = "com.du91.mobilegameforum.mymessage.friend.update";
    final MyMessageFriendActivity activity;

    FriendUpdateReceiver(MyMessageFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_UPDATE_FRIEND_MESSAGE.equals(action)) {
            activity.refreshList();
        }
    }
}
