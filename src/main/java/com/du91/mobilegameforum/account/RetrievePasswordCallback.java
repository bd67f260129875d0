/*
 * Handles the password-reset response for RetrievePasswordConfirmActivity. The progress tip is
 * closed first. Unless AuthProtocol shows an error toast, a success toast appears and
 * passwordReset is set so the back action reports it. The confirm layout is then swapped for the
 * reset layout, each step only if that layout exists.
 */
package com.du91.mobilegameforum.account;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class RetrievePasswordCallback implements ResponseCallback<Void> {
	final RetrievePasswordConfirmActivity activity;
	
	RetrievePasswordCallback(RetrievePasswordConfirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(int reqCode, Response<Void> resp) {
		activity.progressTip.dismiss();
		if (!AuthProtocol.showErrorToast(activity, reqCode, resp, R.string.retrieve_psw_failed)) {
			ToastUtils.show(activity, R.string.retrieve_psw_success);
			activity.passwordReset = true;
			if (activity.confirmLayout != null) {
				activity.confirmLayout.setVisibility(View.GONE);
			}
			if (activity.resetLayout != null) {
				activity.resetLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
