/*
 * Bridges the account login callback to LoginCallback, turning a cancel into onLoginFailure and a
 * success into onLoginSuccess; with a null callback both calls do nothing.
 */
package com.du91.mobilegameforum.util;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class LoginCallbackAdapter implements AccountCallback {
    final LoginCallback callback;
    
    LoginCallbackAdapter(LoginCallback callback) {
    	this.callback = callback;
    }
    
    @Override
    public final void onCancel() {
        if (callback != null) {
            callback.onLoginFailure();
        }
    }

    @Override
    public final void onSuccess() {
        if (callback != null) {
            callback.onLoginSuccess();
        }
    }
}
