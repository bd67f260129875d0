/*
 * Re-attaches PhoneValidateDialog as the click listener on the view whose listener was removed
 * during validation, so the user can submit again.
 */
package com.du91.mobilegameforum.view.dialog;

import android.view.View;

final class ValidateResetAction implements ResetCallback {

    final PhoneValidateDialog dialog;
    final View view;

    ValidateResetAction(PhoneValidateDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onReset() {
        view.setOnClickListener(dialog);
    }
}
