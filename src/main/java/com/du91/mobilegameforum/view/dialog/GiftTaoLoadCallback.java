/*
 * Handles the code-list response for GiftTaoDialog. On error it shows the message in the dialog's
 * loading view, whose retry goes back through GiftTaoLoadingListener. On success it replaces the
 * dialog's queue with the received codes and shows the first one.
 */
package com.du91.mobilegameforum.view.dialog;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.model.GiftCode;
import com.du91.mobilegameforum.gift.response.GiftCodeListResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

import java.util.List;

final class GiftTaoLoadCallback implements ResponseCallback<GiftCodeListResponse> {
	
	final GiftTaoDialog owner;
	
	GiftTaoLoadCallback(GiftTaoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int status, Response<GiftCodeListResponse> response) {
		owner.progressTip.dismiss();

		String message = AuthProtocol
				.getErrorMessage(
						owner.getContext(),
						status,
						response,
						R.string.gift_error_fail);

		// A non-null message means the request failed, so response.body is read only on the
		// success path.
		if (message != null) {
			owner.loadingView.showMessage(message);
		} else {

			List<GiftCode> codes = response.body.codes;

			// An empty list leaves the old queue untouched and only shows a toast.
			if (codes.size() <= 0) {
				ToastUtils
						.show(owner.getContext(),
								R.string.gift_tao_failed);
			} else {
				// Clearing first means a fresh list replaces any leftover codes rather than being
				// appended to them.
				owner.codeList.clear();

				for (int i = 0; i < codes.size(); i++) {
					GiftCode code = codes
							.get(i);

					owner.codeList.add(code.code);
				}

				// 显示下一个领取码
				owner.showNextCode();
			}
		}
	}
}
