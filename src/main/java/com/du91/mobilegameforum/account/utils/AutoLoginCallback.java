/*
 * Handles the profile reply to an auto-login request started by AutoLoginTask.
 */
package com.du91.mobilegameforum.account.utils;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;

final class AutoLoginCallback implements ResponseCallback<UserProfileParser> {
    
    final AutoLoginTask task;
    final AccountToken token;
    
    AutoLoginCallback(AutoLoginTask task, AccountToken token) {
        this.task = task;
        this.token = token;
    }
    
    @Override
    public final void onResult(int stCode, Response<UserProfileParser> resp) {
        // Status 0 with a reply whose ret is 0 counts as success: the saved token is merged with
        // the profile body, saved, and announced through notifyLogin. A missing reply or a
        // non-zero ret clears both the saved and the in-memory token and shows the failure toast.
        if (stCode == 0) {
            if (resp == null) {
                AccountPrefs.clearToken(task.context);
                task.manager.setToken(null);
                ToastUtils.show(task.context, R.string.login_auto_fail);
            } else if (resp.ret != 0) {
                AccountPrefs.clearToken(task.context);
                task.manager.setToken(null);
                ToastUtils.show(task.context, R.string.login_auto_fail);
            } else {
                ToastUtils.show(task.context, R.string.login_auto_success);
                AccountToken token2 = AccountToken.fromProfile(token, resp.body);
                AccountPrefs.saveToken(task.context, token2);
                task.manager.notifyLogin(task.context, token2);
            }
        } else {
            // request failed: clear the saved login without a toast
            AccountPrefs.clearToken(task.context);
            task.manager.setToken(null);
        }
        
        // Runs on every path, so the next autoLogin call can start a new task.
        task.finishAutoLogin();
    }
}
