/*
 * Handles the activity-list reply to the first load that WelfareTaskFragment's initData sends, and
 * leads to one of three outcomes on the fragment.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.ActivityListParser;

final class TaskListCallback implements
		ResponseCallback<ActivityListParser> {
	final WelfareTaskFragment fragment;

	TaskListCallback(WelfareTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(int statusCode,
			Response<ActivityListParser> response) {
		// Status 1 puts the fragment back into its loading state without building any error text.
		if (statusCode == 1) {
			fragment.showLoading();
			return;
		}
		String error = AuthProtocol.getErrorMessage(fragment.getActivity(),
				statusCode, response, R.string.error_net);
		// A non-null error text is shown as a message; only a null one sends the list to
		// onTaskListLoaded.
		if (error != null) {
			fragment.showMessage(error);
		} else {
			fragment.onTaskListLoaded(response.body);
		}
	}
}
