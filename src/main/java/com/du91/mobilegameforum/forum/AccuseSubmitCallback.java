/*
 * Handles the server reply to a report submission by showing a success toast and finishing the
 * hosting activity, but only when no error was reported.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class AccuseSubmitCallback implements ResponseCallback {

	final ForumAccuseFragment fragment;
	
	AccuseSubmitCallback(ForumAccuseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(int resultCode, Response response) {
        // A false result from showErrorToast, which gets the send-failure text, counts as success;
        // on a true result the activity stays open.
        if (!AuthProtocol.showErrorToast(fragment.getActivity(), resultCode, response, R.string.forum_send_fail)) {
			ToastUtils.show(fragment.getActivity(),
					R.string.forum_send_success);
        	fragment.getActivity().finish();
		}
	}

}
