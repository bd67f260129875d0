/*
 * Handles the change-password response for ModifyPasswordActivity. The progress tip is closed
 * first. If AuthProtocol shows no error toast, a success toast appears and the user is logged out
 * through AccountManager. The account is then put back in the login history with an empty
 * password, and the activity finishes.
 */
package com.du91.mobilegameforum.account;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountCredential;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.account.utils.AccountPrefs;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class ModifyPasswordCallback implements ResponseCallback<Void> {
	final ModifyPasswordActivity activity;
	final String account;
	
	ModifyPasswordCallback(ModifyPasswordActivity activity, String account) {
		this.activity = activity;
		this.account = account;
	}
	
    @Override
    public final void onResult(int reqCode, Response<Void> resp) {
        activity.progressTip.dismiss();
        if (!AuthProtocol.showErrorToast(activity, reqCode, resp, R.string.modify_pwd_failure)) {
            ToastUtils.show(activity, R.string.modify_pwd_success);
            AccountManager.instance().logout(activity);
            AccountCredential entry = new AccountCredential();
            entry.keyName = account;
            // With an empty keyValue, picking this account from history later clears the password
            // field instead of filling it.
            entry.keyValue = "";
            AccountPrefs.addHistory(activity, entry);
            activity.finish();
        }
    }
}
