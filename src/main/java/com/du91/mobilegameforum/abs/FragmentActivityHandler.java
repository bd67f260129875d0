/*
 * Android Handler that keeps a reference to the AbsFragmentActivity passed to its constructor.
 */
package com.du91.mobilegameforum.abs;

import android.os.Handler;
import android.os.Message;

final class FragmentActivityHandler extends Handler {
  final AbsFragmentActivity activity;

  FragmentActivityHandler(AbsFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
  }
}
