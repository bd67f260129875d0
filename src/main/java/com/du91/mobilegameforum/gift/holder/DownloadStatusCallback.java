/*
 * Listens to the task button of one ActivityRecord row. On completion it reports the click with
 * the record's actId and pageName; on failure or cancel it relabels the holder's button. It reads
 * context and actionButton straight from the holder.
 */
package com.du91.mobilegameforum.gift.holder;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.welfare.request.IntegralAddClickRequest;
import com.du91.mobilegameforum.welfare.model.ActivityRecord;
import com.du91.mobilegameforum.welfare.ui.TaskActionListener;

final class DownloadStatusCallback implements TaskActionListener {

    final GiftIntegralHolder holder;

    private final ActivityRecord item;

    DownloadStatusCallback(GiftIntegralHolder holder, ActivityRecord item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onComplete() {
        // The null callback means the reply to this report is never handled.
        IntegralAddClickRequest.create(holder.context, item.actId, item.pageName).execute((ResponseCallback) null);
    }

    @Override
    public final void onFail() {
        holder.actionButton.setText(R.string.task_status_doing);
    }

    @Override
    public final void onCancel() {
        holder.actionButton.setText(R.string.task_status_end);
    }

}
