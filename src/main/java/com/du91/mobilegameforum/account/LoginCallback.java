/*
 * Completes an account-and-password login for LoginFragment. The constructor captures the
 * application context up front, so the account can still be saved if the fragment has been
 * detached by the time the response arrives. On the result the progress tip is closed and a ret of
 * 10 gets its own toast. Any other failure is left to AuthProtocol's error toast. On success the
 * token is written through the fragment, a toast is shown when attached, and the submitted account
 * is stored in the account_pref2 preferences.
 */
package com.du91.mobilegameforum.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.response.LoginResponse;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class LoginCallback implements ResponseCallback<LoginResponse> {
	final LoginFragment fragment;
	final String account;
	private final Context appContext;
	
	LoginCallback(LoginFragment fragment, String account) {
		this.fragment = fragment;
		this.account = account;
		Context activity = fragment.getActivity();
		// This is null when the fragment is already detached at construction; a result that also
		// arrives detached then skips saving the account.
		this.appContext = activity != null ? activity.getApplicationContext() : null;
	}
	
	@Override
    public final void onResult(int reqCode, Response<LoginResponse> resp) {
        fragment.progressTip.dismiss();
        // ret 10: wrong user name or password
        if (resp != null && resp.ret== 10){
        	ToastUtils.show(fragment.getActivity(), R.string.login_user_pwd_error);
        }else if (!AuthProtocol.showErrorToast(
                fragment.getActivity(), reqCode, resp, R.string.login_fail)) {
            AccountToken token = AccountToken.fromLoginResponse(resp.body);
            fragment.writeCredential(token);
            Context context = fragment.getActivity();
            if (context != null) {
                ToastUtils.show(context, context.getString(R.string.login_success));
            } else {
                context = appContext;
            }
            if (context != null) {
                SharedPreferences.Editor editor = context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE).edit();
                editor.putString("account_18183_email", this.account);
                // commit writes synchronously, so the account is on disk before onResult returns.
                editor.commit();
            }
        }
    }
}
