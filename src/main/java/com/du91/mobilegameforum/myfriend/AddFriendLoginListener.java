/*
 * Callback for the login flow started from AddFriendActivity; both outcomes are left empty, so the
 * screen stays as it was after login.
 */
package com.du91.mobilegameforum.myfriend;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class AddFriendLoginListener implements AccountCallback {
    final AddFriendActivity activity;

    AddFriendLoginListener(AddFriendActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onSuccess() {
	// do nothing
    }

    @Override
    public final void onCancel() {
	// do nothing
    }
}
