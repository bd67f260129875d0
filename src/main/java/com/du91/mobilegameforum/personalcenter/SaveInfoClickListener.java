/*
 * Saves the edited profile when the confirm button is pressed. It closes the dialog, shows the
 * progress tip and reads signature, sex and birthday from the views. It then sends an
 * UpdateProfileRequest, whose result goes to SaveInfoResultCallback.
 */
package com.du91.mobilegameforum.personalcenter;

import android.view.View;

import com.du91.mobilegameforum.personalcenter.request.UpdateProfileRequest;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 保存修改结果对话框里"确定"键监听器的实现类.
 */
final class SaveInfoClickListener implements View.OnClickListener {
    final ModifyPersonalInfoActivity activity;
    final ConfirmDialog dialog;

    SaveInfoClickListener(ModifyPersonalInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (activity.progressTip == null) {
            activity.progressTip = new ProgressTip(activity);
        }
        activity.progressTip.show();
        // get the birthday
        long time = (Long) (activity.birthdayView.getTag());
        int year = 0;
        int month = 0;
        int day = 0;
        // birthdayView's tag holds epoch milliseconds. A value of 0 means no birthday, and year,
        // month and day are then all sent as 0.
        if (time != 0) {
            Date date = new Date(time);
            // Calendar.getInstance uses the device's default time zone, so the fields are taken
            // from that zone's local date.
            Calendar now = Calendar.getInstance();
            now.setTime(date);
            year = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so a March date gives 2 + 1 = 3.
            month = now.get(Calendar.MONTH) + 1;
            day = now.get(Calendar.DAY_OF_MONTH);
        }
        // sexView's tag must hold an Integer, and the handle returned by execute is passed to
        // onNewRequestHandle.
        activity.onNewRequestHandle(UpdateProfileRequest.create(activity,
                activity.signatureEdit.getText().toString(), (Integer) activity.sexView.getTag(),
                year, month, day).execute(new SaveInfoResultCallback(this)));
    }
}
