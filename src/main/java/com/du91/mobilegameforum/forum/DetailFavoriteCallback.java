/*
 * Handles the reply to adding a thread to favorites. On success it shows a toast and swaps the
 * collect icon to its collected drawable. On failure, showErrorToast gets the add-failure text and
 * the icon is left unchanged.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class DetailFavoriteCallback implements ResponseCallback {

	final ForumDetailFragment fragment;
	
	DetailFavoriteCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(int resultCode, Response response) {
		if (!AuthProtocol.showErrorToast(fragment.getActivity(), resultCode, response, R.string.favorite_add_failure)) {
			ToastUtils.show(fragment.getActivity(), R.string.favorite_add_success);
			fragment.collectIcon.setBackgroundResource(R.drawable.icon_mnu_collected);
		}
	}
	
}
