/*
 * Android Handler that keeps a reference to the AbsFragment passed to its constructor.
 */
package com.du91.mobilegameforum.abs;

import android.os.Handler;
import android.os.Message;

final class FragmentHandler extends Handler {
  final AbsFragment fragment;
  FragmentHandler(AbsFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void handleMessage(Message msg) {
  }
}
