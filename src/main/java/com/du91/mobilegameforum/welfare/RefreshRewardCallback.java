/*
 * Handles the task-info reply to a pull-down refresh in WelfareTaskFragment, reaching the fragment
 * through the RefreshListener that sent the request.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.TaskListParser;

final class RefreshRewardCallback implements
		ResponseCallback<TaskListParser> {
	final RefreshListener refreshListener;

	RefreshRewardCallback(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public final void onResult(int statusCode, Response<TaskListParser> response) {
		// Status 1 puts the fragment back into its loading state rather than showing any message.
		if (statusCode == 1) {
			refreshListener.fragment.showLoading();
			return;
		}
		// The fragment's host activity serves as the context for building the error text.
		String error = AuthProtocol.getErrorMessage(refreshListener.fragment.getActivity(),
				statusCode, response, R.string.error_net);
		if (error != null) {
			// Only a null error text lets the body reach onRewardListLoaded.
			refreshListener.fragment.showMessage(error);
		} else {
			refreshListener.fragment.onRewardListLoaded(response.body);
		}
	}
}
