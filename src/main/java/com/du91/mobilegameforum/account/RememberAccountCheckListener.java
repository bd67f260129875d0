/*
 * On each toggle, the auto-login preference is stored as the new checked state. Turning it on also
 * checks the remember box and stores remember-password as true, so enabling it implies remembering
 * the password.
 */
package com.du91.mobilegameforum.account;

import android.widget.CompoundButton;

import com.du91.mobilegameforum.account.utils.AccountPrefs;

final class RememberAccountCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginFragment fragment;
	
	RememberAccountCheckListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AccountPrefs.setAutoLogin(fragment.getActivity(), isChecked);
        if (isChecked) {
            fragment.rememberCheck.setChecked(true);
            AccountPrefs.setRememberPassword(fragment.getActivity(), true);
        }
	}
}
