/*
 * A single hook for undoing a temporary UI lock. PhoneValidateDialog uses it to re-enable the
 * validate button after a failed attempt.
 */
package com.du91.mobilegameforum.view.dialog;

public interface ResetCallback {
    void onReset();
}
