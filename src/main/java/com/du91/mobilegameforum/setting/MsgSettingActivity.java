/*
 * Message-notification settings screen with five switches: voice, shake, message, interval and
 * do-not-disturb. Each switch starts from its AppSettings value and then gets its own change
 * listener. Do-not-disturb also decides whether the other four can be used, both when the screen
 * opens and whenever it is toggled.
 */
package com.du91.mobilegameforum.setting;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.view.SwitchButton;

public class MsgSettingActivity extends AbsTitleActivity {
    /**
     * These four switches are package-private so that NoDisturbingListener can enable and disable
     * them.
     */
    SwitchButton voiceSwitch;
    SwitchButton shakeSwitch;
    SwitchButton messageSwitch;
    private SwitchButton nodisturbingSwitch;
    SwitchButton intervalSwitch;

    @Override
    protected final void initView(View contentView) {

        voiceSwitch = (SwitchButton) findViewById(R.id.voicenotify_switch);
        // Each switch gets its stored value before its listener is attached, so this initial
        // setChecked triggers no save or toast.
        voiceSwitch.setChecked(AppSettings.isVoiceNotify());
        voiceSwitch.setOnCheckedChangeListener(new VoiceNotifyListener(this));

        shakeSwitch = (SwitchButton) findViewById(R.id.shakenotify_switch);
        shakeSwitch.setChecked(AppSettings.isShakeNotify());
        shakeSwitch.setOnCheckedChangeListener(new ShakeNotifyListener(this));

        messageSwitch = (SwitchButton) findViewById(R.id.messagenotify_switch);
        messageSwitch.setChecked(AppSettings.isMessageNotify());
        messageSwitch
                .setOnCheckedChangeListener(new MessageNotifyListener(this));

        intervalSwitch = (SwitchButton) findViewById(R.id.messagenotify_interval_switch);
        intervalSwitch.setChecked(AppSettings.isMessageIntervalSwitch());
        intervalSwitch
                .setOnCheckedChangeListener(new MessageIntervalListener(this));

        nodisturbingSwitch = (SwitchButton) findViewById(R.id.nodisturbing_switch);
        nodisturbingSwitch.setChecked(AppSettings.isNoDisturbing());
        nodisturbingSwitch
                .setOnCheckedChangeListener(new NoDisturbingListener(this));
        // With do-not-disturb on, the other four switches are disabled; NoDisturbingListener
        // repeats this when the switch changes later.
        if (AppSettings.isNoDisturbing()) {
            voiceSwitch.setEnabled(false);
            shakeSwitch.setEnabled(false);
            messageSwitch.setEnabled(false);
            intervalSwitch.setEnabled(false);
        } else {
            voiceSwitch.setEnabled(true);
            shakeSwitch.setEnabled(true);
            messageSwitch.setEnabled(true);
            intervalSwitch.setEnabled(true);
        }
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_msgsetting);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_msgsetting_layout;
    }
}
