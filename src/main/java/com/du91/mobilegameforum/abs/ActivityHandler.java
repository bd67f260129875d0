/*
 * Android Handler that keeps a reference to the AbsActivity passed to its constructor.
 */
package com.du91.mobilegameforum.abs;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
  final AbsActivity activity;

  ActivityHandler(AbsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
  }
}
