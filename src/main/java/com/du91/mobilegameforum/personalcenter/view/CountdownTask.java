/*
 * Drives PhoneBindDialog's resend timer and is reposted on the dialog's handler about once per
 * second. While countdown is positive, it locks the phone field, detaches the gain button's click
 * handler and shows the remaining number in colored text. At zero or below, it re-enables the
 * field and restores the button's handler, background and label.
 */
package com.du91.mobilegameforum.personalcenter.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.du91.mobilegameforum.R;

final class CountdownTask implements Runnable {
    final PhoneBindDialog owner;

    CountdownTask(PhoneBindDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.countdown <= 0) {
            owner.phoneEdit.setEnabled(true);
            owner.gainButton.setOnClickListener(owner);
            owner.gainButton.setBackgroundResource(R.drawable.selector_blue_btn);
            owner.gainButton.setText(R.string.gift_phone_validate_gain);
        } else {
            owner.phoneEdit.setEnabled(false);
            // With no click listener attached, taps during the countdown cannot send another code
            // request.
            owner.gainButton.setOnClickListener(null);
            owner.gainButton.setBackgroundResource(R.color.btn_bg_blue_pressed_color);

            String fmt = String.valueOf(owner.countdown);
            String content = String.format(owner.getContext().getResources()
                    .getString(R.string.gift_phone_count_down), fmt);
            SpannableString spannableString = new SpannableString(content);
            int textColor = owner.getContext().getResources()
                    .getColor(R.color.dialog_title_default_color);
            spannableString.setSpan(new ForegroundColorSpan(textColor), 0, String.valueOf(content)
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            owner.gainButton.setText(spannableString);
        }

        // The test reads the value before decrementing it. Starting from 60, the ticks show 60
        // down to 1. The tick at 0 restores the button and reposts once more. The tick at -1
        // restores it again and stops, leaving countdown at -2.
        if (owner.countdown-- >= 0) {
            owner.handler.postDelayed(owner.countdownTask, 1000);
        }
    }
}
