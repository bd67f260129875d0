/*
 * Binds one ActivityRecord task row. createView inflates the row and caches its views and context.
 * bindView fills the icon, title, award text built from extCredits1, extCredits2 and size, and the
 * description, then sets up the action button. A tap on the row opens the task detail from a
 * snapshot of the record, so createView must run before bindView, recycleView and onClick.
 */
package com.du91.mobilegameforum.gift.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.welfare.model.ActivityRecord;
import com.du91.mobilegameforum.welfare.model.WelfareItem;
import com.du91.mobilegameforum.welfare.ui.AwardTextFormatter;
import com.du91.mobilegameforum.welfare.ui.TaskButtonController;
import com.du91.mobilegameforum.welfare.ui.TaskDetailLauncher;

public final class GiftIntegralHolder implements View.OnClickListener, ViewFactory {

    protected Context context;

    protected SmartImageView icon;

    protected Button actionButton;

    protected TextView titleView;

    protected TextView conditionView;

    protected TextView contentView;

    protected View bottomLine;

    protected ActivityRecord item;

    @Override
    public final View createView(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.list_gift_integral_item, null);
        icon = (SmartImageView) view.findViewById(R.id.task_icon);
        actionButton = (Button) view.findViewById(R.id.task_button);
        titleView = (TextView) view.findViewById(R.id.task_title);
        conditionView = (TextView) view.findViewById(R.id.task_condition);
        contentView = (TextView) view.findViewById(R.id.task_content);
        bottomLine = view.findViewById(R.id.task_bottom_line);

        return view;
    }

    @Override
    public final void bindView(Context context, Object object, View view) {
        item = (ActivityRecord) object;

        // The URL is loaded without a placeholder; recycleView is what puts the iconloading
        // drawable back.
        icon.setImageUrl(item.litPic);
        titleView.setText(item.title);
        conditionView.setText(AwardTextFormatter.buildAwardDetail(context,
                item.extCredits1, item.extCredits2, item.size));
        contentView.setText(item.descInfo);

        final ActivityRecord activity = item;

        // 判断是否赠送
        if (activity.isSend == 0) {
            // isSend 0 means the task is still open. The button starts with the download label,
            // and a new TaskButtonController on each bind takes it over and reports back through
            // DownloadStatusCallback.
            actionButton.setText(R.string.game_download);
            TaskButtonController controller = new TaskButtonController(
                    this.context, actionButton, ActivityRecord.toSnapshot(activity));
            controller.setListener(new DownloadStatusCallback(this, activity));
        } else {
            // Any other isSend value shows the ended label and attaches no controller.
            actionButton.setText(R.string.task_status_end);
        }

        view.setOnClickListener(this);

        // Rows flagged enabled hide their bottom divider; all others show it.
        if (item.enabled == true) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void recycleView(View view) {
        // Resets the icon so a reused row starts from the placeholder instead of the previous
        // task's image, and drops both click listeners.
        icon.setImageResource(R.drawable.iconloading);
        actionButton.setOnClickListener(null);
        view.setOnClickListener(null);
    }

    @Override
    public final void onClick(View v) {
        // The detail screen takes a WelfareItem, so the last bound record is wrapped as an
        // activity snapshot.
        WelfareItem snap = new WelfareItem();

        snap.isActivity = true;
        snap.activity = ActivityRecord.toSnapshot(item);

        TaskDetailLauncher.launch(context, snap);
    }

}
