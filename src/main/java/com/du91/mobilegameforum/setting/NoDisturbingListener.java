/*
 * Saves the do-not-disturb switch to AppSettings and keeps the other four MsgSettingActivity
 * switches in step: turning it on disables them and turning it off enables them. A toast then
 * reports the new state.
 */
package com.du91.mobilegameforum.setting;

import android.widget.CompoundButton;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class NoDisturbingListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final MsgSettingActivity activity;

    NoDisturbingListener(MsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        AppSettings.setNoDisturbingSwitch(isChecked);
        if (isChecked) {
            // The four switches keep their checked values while disabled; only whether they can be
            // changed is affected here.
            activity.voiceSwitch.setEnabled(false);
            activity.shakeSwitch.setEnabled(false);
            activity.messageSwitch.setEnabled(false);
            activity.intervalSwitch.setEnabled(false);
            // This follows the other setting listeners: the on or off format string is filled with
            // this item's name.
            ToastUtils.show(
                    activity,
                    String.format(activity.getString(R.string.setting_item_open),
                            activity.getString(R.string.setting_item_nodisturbing)));
        } else {
            activity.voiceSwitch.setEnabled(true);
            activity.shakeSwitch.setEnabled(true);
            activity.messageSwitch.setEnabled(true);
            activity.intervalSwitch.setEnabled(true);
            ToastUtils.show(activity, String.format(
                    activity.getString(R.string.setting_item_close),
                    activity.getString(R.string.setting_item_nodisturbing)));
        }
    }
}
