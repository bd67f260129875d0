/*
 * Delivers the poll thread's messages on the helper's Handler thread: code 2 reports the keyboard
 * shown, 1 reports it hidden, and 0 clears focus from the last focused EditText.
 */
package com.du91.mobilegameforum.cyan;

import android.os.Handler;
import android.os.Message;

final class KeyboardHandler extends Handler {
  final KeyboardFocusHelper helper;

  KeyboardHandler(KeyboardFocusHelper helper) {
    this.helper = helper;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        if (helper.listener != null)
        {
           helper.listener.onKeyboardHide();
        }
        break;
      case 2:
        if (helper.listener != null)
        {
          helper.listener.onKeyboardShow();
        }
        break;
      // Nulling the view after clearing it makes a repeated 0 message do nothing.
      case 0:
        if (helper.currentFocusView != null)
        {
          helper.currentFocusView.clearFocus();
          helper.currentFocusView = null;
        }
        break;
      default:
        break;
    }
  }
}
