/*
 * Handles the activity-list reply to a pull-down refresh in WelfareTaskLoadingActivity, reaching
 * the activity through the issuing listener.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.ActivityListParser;

final class LoadingTaskListCallback implements
		ResponseCallback<ActivityListParser> {
	final LoadingDragListener listener;

	LoadingTaskListCallback(LoadingDragListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResult(int statusCode,
			Response<ActivityListParser> response) {
		// Status 1 shows the error view at once, without looking up error text.
		if (statusCode == 1) {
			listener.activity.showError();
			return;
		}
		String error = AuthProtocol.getErrorMessage(listener.activity,
				statusCode, response, R.string.error_net);
		// Any non-null error text is shown and the body is left unused; otherwise the list goes to
		// onTaskListLoaded for filtering.
		if (error != null) {
			listener.activity.showMessage(error);
		} else {
			listener.activity.onTaskListLoaded(response.body);
		}
	}
}
