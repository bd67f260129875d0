package com.du91.mobilegameforum.mymessage;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.mymessage.action.DeletePmAction;
import com.du91.mobilegameforum.mymessage.model.MyMessage;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class DeleteMessageClickListener implements View.OnClickListener {
    final MyMessageFriendActivity activity;
    final ConfirmDialog dialog;
    final MyMessage message;

    DeleteMessageClickListener(MyMessageFriendActivity activity, ConfirmDialog dialog,
            MyMessage message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        if (activity.progressTip == null) {
            activity.progressTip = new ProgressTip(activity, activity.getString(R.string.deleting));
        }
        activity.progressTip.show();
        dialog.dismiss();
        DeletePmAction request = DeletePmAction.create(activity, message.iconRes);
        request.execute(new DeleteMessageCallback(this));
    }
}
