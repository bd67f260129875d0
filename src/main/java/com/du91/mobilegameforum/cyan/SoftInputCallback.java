/*
 * Receives keyboard show and hide events from KeyboardFocusHelper on its Handler thread.
 */
package com.du91.mobilegameforum.cyan;

public interface SoftInputCallback {

  void onKeyboardHide();

  void onKeyboardShow();
}
