package com.du91.mobilegameforum.mymessage;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class DeleteMessageCallback implements ResponseCallback<Void> {
    final DeleteMessageClickListener parent;

    DeleteMessageCallback(DeleteMessageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(int taskId, Response<Void> response) {
        if (parent.activity.progressTip != null) {
            parent.activity.progressTip.dismiss();
        }
        if (!(AuthProtocol.showErrorToast(parent.activity, taskId, response, R.string.delete_failed))) {
            ToastUtils.show(parent.activity, R.string.delete_success);
            parent.activity.adapter.removeItem(parent.message);
        }
    }
}
