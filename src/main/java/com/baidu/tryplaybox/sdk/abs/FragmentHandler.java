/*
 * Holds an AbsFragment reference. Its handleMessage ignores every message, so only posted
 * runnables take effect.
 */
package com.baidu.tryplaybox.sdk.abs;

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
