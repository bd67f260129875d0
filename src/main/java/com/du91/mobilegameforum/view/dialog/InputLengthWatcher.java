/*
 * Watches the InputDialog entry field and shows the maximum-length toast when the text reaches
 * exactly owner.maxLength characters. The other two callbacks do nothing.
 */
package com.du91.mobilegameforum.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class InputLengthWatcher implements TextWatcher {
	
	final InputDialog owner;
	
	InputLengthWatcher(InputDialog owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The check is equality, not greater-or-equal, because the length filter stops input at
		// maxLength. For example, with maxLength 20 the toast fires on the 20th character.
		if (s.length() == owner.maxLength) {
			ToastUtils.show(owner.context, owner.context.getString(R.string.friend_note_max, owner.maxLength));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Do nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Do nothing
	}
}
