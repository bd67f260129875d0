/*
 * Collapses the account-history dropdown on LoginFragment whenever the watched text changes. The
 * before-change and after-change callbacks are left empty.
 */
package com.du91.mobilegameforum.account;

import android.text.Editable;
import android.text.TextWatcher;

final class InputChangeWatcher implements TextWatcher {
	final LoginFragment fragment;	
	
	InputChangeWatcher(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.collapseHistory();
	}
}
