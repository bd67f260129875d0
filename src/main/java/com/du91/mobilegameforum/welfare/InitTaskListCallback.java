/*
 * Handles the reply to the activity-list request that WelfareTaskLoadingActivity sends from
 * initData, and leads to one of three outcomes on that activity.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.ActivityListParser;

final class InitTaskListCallback implements
		ResponseCallback<ActivityListParser> {
	final WelfareTaskLoadingActivity activity;

	InitTaskListCallback(WelfareTaskLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int statusCode,
			Response<ActivityListParser> response) {
		// Status 1 is checked before any error text is built; it shows the error view instead of a
		// message.
		if (statusCode == 1) {
			activity.showError();
			return;
		}
		String error = AuthProtocol.getErrorMessage(activity,
				statusCode, response, R.string.error_net);
		// A non-null text from getErrorMessage means the request failed, and the body is never
		// read; only a null result passes the parsed list on.
		if (error != null) {
			activity.showMessage(error);
		} else {
			activity.onTaskListLoaded(response.body);
		}
	}
}
