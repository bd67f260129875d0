/*
 * Handler tied to an AbsFragmentActivity. handleMessage is empty, so sent messages are dropped
 * while posted runnables still run.
 */
package com.baidu.tryplaybox.sdk.abs;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
    final AbsFragmentActivity activity;

    ActivityHandler(AbsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
