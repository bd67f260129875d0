/*
 * Checked-change listener that writes the new state of the mobile-data switch to AppSettings on
 * every toggle.
 */
package com.du91.mobilegameforum.setting;

import android.widget.CompoundButton;

import com.du91.mobilegameforum.common.AppSettings;

/**
 * Persists the mobile-data (flow) switch of the settings screen.
 */
final class FlowSwitchListener implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    FlowSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // The stored value is exactly the switch's new checked state.
        AppSettings.setFlowSwitch(isChecked);
    }
}
