/*
 * Runs one auto-login: it loads the saved token, puts it in the manager and asks the server to
 * confirm it, and AutoLoginCallback finishes the job. The manager's autoLoginInProgress flag is
 * set at the start and cleared on every exit path.
 */
package com.du91.mobilegameforum.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.request.AccountApi;

final class AutoLoginTask {
    
    final AccountManager manager;
    Context context;
    
    AutoLoginTask(AccountManager manager, Context context) {
        this.manager = manager;
        // Keeps the application context, which the callback later uses for prefs, toasts and
        // broadcasts.
        this.context = context.getApplicationContext();
    }
    
    final void finishAutoLogin() {
        manager.autoLoginInProgress = false;
    }
    
    final void startAutoLogin() {
        manager.autoLoginInProgress = true;
        
        AccountToken token = AccountPrefs.loadToken(context);
        if (token == null) {
            finishAutoLogin();
            return;
        }
        
        if (!TextUtils.isEmpty(token.getToken())) {
            // The token counts as logged in at once, before the server answers; a failed reply
            // clears it again.
            manager.setToken(token);
        }
        
        // 如果有登录过，则进行登录。
        // If there are already logged in, then do auto login.
        AccountApi req = AccountApi.create(context, token.getToken());
        req.execute(new AutoLoginCallback(this, token));
    }
}
