/*
 * Handles the task-info reply to a pull-down refresh in WelfareTaskLoadingActivity, reaching the
 * activity through the listener that sent the request.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.TaskListParser;

final class LoadingRewardCallback implements
		ResponseCallback<TaskListParser> {
	final LoadingDragListener listener;

	LoadingRewardCallback(LoadingDragListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResult(int statusCode, Response<TaskListParser> response) {
		// Status 1 shows the error view and skips the error-text lookup.
		if (statusCode == 1) {
			listener.activity.showError();
			return;
		}
		String error = AuthProtocol.getErrorMessage(listener.activity,
				statusCode, response, R.string.error_net);
		// A non-null error text is shown as a message; onRewardListLoaded runs only when no error
		// text comes back.
		if (error != null) {
			listener.activity.showMessage(error);
		} else {
			listener.activity.onRewardListLoaded(response.body);
		}
	}
}
