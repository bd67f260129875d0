/*
 * Handles the server's reply to the FillInfoDialog submission.
 */
package com.du91.mobilegameforum.channel.view;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.channel.parser.ChannelDrawParser;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.net.AuthProtocol;

final class SubmitCallback implements ResponseCallback<ChannelDrawParser> {
    final FillInfoDialog dialog;

    SubmitCallback(FillInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int status, Response<ChannelDrawParser> response) {
        // Re-enabled before the error check, so the user can submit again after a failure.
        dialog.commitButton.setEnabled(true);
        // Only when showErrorToast returns false is the server's drawInfo shown and the dialog
        // closed. On an error the form stays open with its input intact.
        if (!AuthProtocol.showErrorToast(dialog.getContext(), status, response,
                R.string.forum_send_fail)) {
            ToastUtils.show(dialog.getContext(), response.body.drawInfo);
            dialog.dismiss();
        }
    }
}
