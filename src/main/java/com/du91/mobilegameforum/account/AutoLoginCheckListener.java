/*
 * When a login-screen checkbox is toggled, the remember-password preference is stored as the new
 * checked state. Unchecking it also clears the fragment's auto-login checkbox and stores
 * auto-login as false.
 */
package com.du91.mobilegameforum.account;

import android.widget.CompoundButton;

import com.du91.mobilegameforum.account.utils.AccountPrefs;

final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginFragment fragment;

	AutoLoginCheckListener(LoginFragment fragment) {
    	this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    if(!isChecked) {
	        fragment.autoLoginCheck.setChecked(false);
	        AccountPrefs.setAutoLogin(fragment.getActivity(), false);
	    }
	    AccountPrefs.setRememberPassword(fragment.getActivity(), isChecked);
	}
}
