/*
 * Saves the voice-notification switch to AppSettings on each change and shows a toast saying it
 * was turned on or off.
 */
package com.du91.mobilegameforum.setting;

import android.widget.CompoundButton;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class VoiceNotifyListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final MsgSettingActivity activity;

    VoiceNotifyListener(MsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // The value is saved before the toast, so the stored setting always follows the switch.
        AppSettings.setVoiceNotifySwitch(isChecked);
        if (isChecked) {
            // The open or close format string gets this item's name inserted by String.format.
            ToastUtils.show(activity,
                    String.format(
                            activity.getString(R.string.setting_item_open),
                            activity.getString(R.string.setting_item_voicenotify)));
        } else {
            ToastUtils.show(activity, String.format(
                    activity.getString(R.string.setting_item_close),
                    activity.getString(R.string.setting_item_voicenotify)));
        }
    }
}
