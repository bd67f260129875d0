package com.du91.mobilegameforum.mymessage;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class RefuseVerifyCallback implements ResponseCallback<Void> {
    final MyMessageFriendVerifyActivity activity;

    RefuseVerifyCallback(MyMessageFriendVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onResult(int taskId, Response<Void> response) {
        activity.progressTip.dismiss();
        if (!(AuthProtocol.showErrorToast(activity, taskId, response, R.string.error_net))) {
            MyMessageFriendActivity.sendUpdateBroadcast(activity);
            ToastUtils.show(activity, R.string.friend_verify_refuse_success);
            activity.finish();
        }
    }
}
