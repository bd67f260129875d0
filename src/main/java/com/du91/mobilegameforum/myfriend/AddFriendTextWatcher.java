/*
 * Warns the user when the friend-request note reaches its length cap.
 */
package com.du91.mobilegameforum.myfriend;

import android.text.Editable;
import android.text.TextWatcher;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class AddFriendTextWatcher implements TextWatcher {
    final AddFriendActivity activity;

    AddFriendTextWatcher(AddFriendActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
	    int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
	// The LengthFilter in AddFriendActivity stops input at 30 characters, so this test fires as
	// the text reaches that cap. For example, going from 29 to 30 characters shows the toast, with
	// 30 filled into friend_note_max.
	if (s.length() == 30)
	    ToastUtils.show(activity, activity.getString(R.string.friend_note_max, 30));
    }
}
