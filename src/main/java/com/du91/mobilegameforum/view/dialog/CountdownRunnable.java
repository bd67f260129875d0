/*
 * Drives the once-per-second timer on the send-code button of PhoneValidateDialog. It reads and
 * decrements the dialog's countdown field and reposts the dialog's countdownTask on the dialog's
 * handler. While the count is positive, the phone field and the button are disabled and the button
 * shows the remaining seconds. At zero or below, the button is re-armed and the phone field
 * follows phoneLocked.
 */
package com.du91.mobilegameforum.view.dialog;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.du91.mobilegameforum.R;

final class CountdownRunnable implements Runnable {

    final PhoneValidateDialog dialog;

    CountdownRunnable(PhoneValidateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        int count = dialog.countdown;

        // At zero the button gets the dialog back as its click listener, so a new code can be
        // requested. Phone editing comes back only when the number is not locked.
        if (count <= 0) {
            if (dialog.phoneLocked) {
                dialog.phoneEdit.setEnabled(false);
            } else {
                dialog.phoneEdit.setEnabled(true);
            }

            dialog.gainButton.setOnClickListener(dialog);
            dialog.gainButton.setBackgroundResource(R.drawable.selector_blue_btn);
            dialog.gainButton.setText(R.string.gift_phone_validate_gain);
        } else {
            dialog.phoneEdit.setEnabled(false);
            dialog.gainButton.setOnClickListener(null);
            dialog.gainButton.setBackgroundResource(R.drawable.selector_gray_btn);

            String countStr = String.valueOf(count);
            String text = String.format(dialog
                    .getContext()
                    .getResources()
                    .getString(R.string.gift_phone_count_down), countStr);

            SpannableString msp = new SpannableString(text);
            int colorValue = dialog
                    .getContext()
                    .getResources()
                    .getColor(R.color.dialog_title_default_color);

            // The colour span covers the whole formatted text, from index 0 to its length.
            msp.setSpan(new ForegroundColorSpan(colorValue), 0, String
                            .valueOf(text)
                            .length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            dialog.gainButton.setText(msp);
        }

        // The post-decrement compares the old value. Starting at 60, the task runs for 60 down to
        // 0 and once more at -1, where it reapplies the idle state and stops reposting.
        if (dialog.countdown-- >= 0) {
            dialog.handler.postDelayed(dialog.countdownTask, 1000);
        }
    }
}
