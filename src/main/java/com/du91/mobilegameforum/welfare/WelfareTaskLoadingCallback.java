/*
 * Handles the result of the task-list load for WelfareTaskLoadingActivity and picks one of three
 * outcomes: the error view, a message, or the parsed list. A return code of 1 goes straight to
 * showError without looking at the response. Every other code goes through
 * AuthProtocol.getErrorMessage, with R.string.error_net as the fallback text.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.TaskListParser;

final class WelfareTaskLoadingCallback implements ResponseCallback<TaskListParser> {

    final WelfareTaskLoadingActivity activity;

    WelfareTaskLoadingCallback(WelfareTaskLoadingActivity welfareTaskLoadingActivity) {
        this.activity = welfareTaskLoadingActivity;
    }

    @Override
    public final void onResult(int returnCode, Response<TaskListParser> response) {
        if (returnCode == 1) {
            this.activity.showError();
            return;
        }
        String errorMessage = AuthProtocol.getErrorMessage(this.activity, returnCode, response,
                R.string.error_net);
        // A non-null message means failure; response.body is read only when no message comes back.
        if (errorMessage != null) {
            this.activity.showMessage(errorMessage);
        } else {
            this.activity.onRewardListLoaded(response.body);
        }
    }
}
