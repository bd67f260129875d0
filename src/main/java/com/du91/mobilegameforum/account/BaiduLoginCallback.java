/*
 * Finishes a Baidu login request for LoginFragment. The progress tip is closed first, whatever the
 * outcome, and AuthProtocol then decides whether the response is an error and shows its toast.
 * Only when no error toast was shown is the body turned into an AccountToken and written through
 * the fragment. A success toast follows if the fragment is still attached.
 */
package com.du91.mobilegameforum.account;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.response.BaiduLoginResponse;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class BaiduLoginCallback implements ResponseCallback<BaiduLoginResponse> {
	final LoginFragment fragment;
	
	BaiduLoginCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onResult(int reqCode, Response<BaiduLoginResponse> resp) {
        fragment.progressTip.dismiss();
        if(!AuthProtocol.showErrorToast(fragment.getActivity(), reqCode, resp, R.string.login_baidu_fail)) {
            AccountToken token = AccountToken.fromBaiduResponse(resp.body);
            fragment.writeCredential(token);
            if (fragment.getActivity() != null) {
                ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.login_baidu_success));
            }
        }
    }
	
}
