/*
 * Handles the activity-list reply to a pull-down refresh in WelfareTaskFragment, reaching the
 * fragment through the RefreshListener that sent the request.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.ActivityListParser;

final class RefreshTaskListCallback implements
		ResponseCallback<ActivityListParser> {
	final RefreshListener refreshListener;

	RefreshTaskListCallback(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public final void onResult(int statusCode,
			Response<ActivityListParser> response) {
		// Status 1 returns the fragment to its loading state and skips the error lookup.
		if (statusCode == 1) {
			refreshListener.fragment.showLoading();
			return;
		}
		String error = AuthProtocol.getErrorMessage(refreshListener.fragment.getActivity(),
				statusCode, response, R.string.error_net);
		// A non-null error text is shown as a message; only a null one passes the list to
		// onTaskListLoaded, which filters and appends it.
		if (error != null) {
			refreshListener.fragment.showMessage(error);
		} else {
			refreshListener.fragment.onTaskListLoaded(response.body);
		}
	}
}
