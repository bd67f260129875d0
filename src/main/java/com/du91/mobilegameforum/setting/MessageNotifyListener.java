/*
 * Saves the message-notification switch to AppSettings each time it flips and shows a toast saying
 * it was turned on or off.
 */
package com.du91.mobilegameforum.setting;

import android.widget.CompoundButton;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class MessageNotifyListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final MsgSettingActivity activity;

    MessageNotifyListener(MsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // The value is saved before the toast, so the stored setting always matches the switch
        // after a change.
        AppSettings.setMessageNotifySwitch(isChecked);
        if (isChecked) {
            // The open and close strings are format patterns, and the item's own name is inserted
            // into them with String.format.
            ToastUtils.show(activity,
                    String.format(
                            activity.getString(R.string.setting_item_open),
                            activity.getString(R.string.setting_item_messagenotify)));
        } else {
            ToastUtils.show(activity, String.format(
                    activity.getString(R.string.setting_item_close),
                    activity.getString(R.string.setting_item_messagenotify)));
        }
    }
}
