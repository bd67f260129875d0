/*
 * Passes the long-pressed friend to the callback stored in the MyFriendItemView that created this
 * listener, if one is set.
 */
package com.du91.mobilegameforum.myfriend.view;

import android.view.View;

import com.du91.mobilegameforum.myfriend.model.Friend;

final class FriendLongClickListener implements View.OnLongClickListener {
    /**
     * The callback is read from itemView at press time, so a callback set later through
     * setCallback still applies.
     */
    final MyFriendItemView itemView;
    private Friend friend;

    public FriendLongClickListener(final MyFriendItemView itemView, final Friend friend) {
        this.itemView = itemView;
        this.friend = friend;
    }

    @Override
    public boolean onLongClick(final View v) {
        // Returns true only when a callback ran, which consumes the long press. Otherwise the
        // press passes on.
        boolean ret = false;
        if (itemView.listener != null) {
            itemView.listener.onValue(friend);
            ret = true;
        }
        return ret;
    }
}
