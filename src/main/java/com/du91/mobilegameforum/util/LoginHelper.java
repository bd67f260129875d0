/*
 * Runs the caller's callback once a user is logged in: an already logged-in user gets
 * onAlreadyLoggedIn at once, otherwise the account launcher starts and its result comes back
 * through LoginCallbackAdapter.
 */
package com.du91.mobilegameforum.util;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.ToastUtils;

public final class LoginHelper {
	public static void requireLogin(Context context, final LoginCallback callback) {
		if (AccountManager.instance().isLoggedIn()) {
			if (callback != null) {
				callback.onAlreadyLoggedIn();
			}
		} else {
			// While auto login is running, only a toast is shown and the callback is never
			// invoked.
			if (AccountManager.instance().isAutoLoginInProgress()) {
				ToastUtils.show(context, R.string.login_logining);
			} else {
				AccountManager.instance();
				AccountManager.createLogoutLauncher().launch(context, new LoginCallbackAdapter(callback));
			}
		}
	}
}
