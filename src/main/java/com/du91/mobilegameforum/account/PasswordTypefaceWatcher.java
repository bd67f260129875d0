/*
 * Switches the password field's typeface after each edit. While the field holds text it uses
 * Typeface.DEFAULT, and when it is empty it uses the typeface given at construction. Only
 * afterTextChanged acts; the other two callbacks do nothing.
 */
package com.du91.mobilegameforum.account;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

import com.du91.mobilegameforum.lib.util.StringUtils;

final class PasswordTypefaceWatcher implements TextWatcher {
	final LoginFragment fragment;
	final Typeface typeface;

	PasswordTypefaceWatcher(LoginFragment fragment, Typeface typeface) {
		this.fragment = fragment;
		this.typeface = typeface;
    }

	@Override
	public final void afterTextChanged(Editable s) {
	    if (!StringUtils.isEmpty(s.toString())) {
	        fragment.passwordEdit.setTypeface(Typeface.DEFAULT);
	    }
	    else {
	        fragment.passwordEdit.setTypeface(typeface);
	    }
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
