/*
 * Yes button of the delete confirmation. It closes the dialog, then deletes the friend held in
 * MyFriendsActivity.selectedFriend, so that field must already be set.
 */
package com.du91.mobilegameforum.myfriend;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class MyFriendsConfirmListener implements View.OnClickListener {
    final MyFriendsActivity activity;
    final ConfirmDialog dialog;

    MyFriendsConfirmListener(MyFriendsActivity activity, ConfirmDialog dialog) {
	this.activity = activity;
	this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
	dialog.dismiss();
	activity.deleteFriend(activity.selectedFriend.uid);
    }
}
