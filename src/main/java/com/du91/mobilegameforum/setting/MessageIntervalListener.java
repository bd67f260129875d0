/*
 * Checked-change listener for the message settings screen that writes each new state of the
 * interval switch to AppSettings.
 */
package com.du91.mobilegameforum.setting;

import android.widget.CompoundButton;

import com.du91.mobilegameforum.common.AppSettings;

/**
 * Persists the message-interval switch.
 */
final class MessageIntervalListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final MsgSettingActivity activity;

    MessageIntervalListener(MsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // Whatever the switch now shows is saved; no other setting is touched.
        AppSettings.setMessageIntervalSwitch(isChecked);
    }
}
