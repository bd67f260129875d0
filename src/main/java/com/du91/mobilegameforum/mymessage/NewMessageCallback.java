package com.du91.mobilegameforum.mymessage;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.mymessage.parse.MyMessageCount;
import com.du91.mobilegameforum.net.AuthProtocol;

final class NewMessageCallback implements ResponseCallback<MyMessageCount> {
    final MyMessageListActivity activity;

    NewMessageCallback(MyMessageListActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onResult(int taskId, Response<MyMessageCount> response) {
        if (!(AuthProtocol.showErrorToast(activity, taskId, response, R.string.error_protocol))) {
            MyMessageCount newMessages = response.body;
            AppSettings.setMainBadgeCount(newMessages.system);
            AppSettings.setSubBadgeCount(newMessages.mypost);
            AppSettings.setTabBadgeCount(newMessages.interactive);
            activity.refreshUnreadStatus();
        }
    }
}
