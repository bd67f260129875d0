package com.baidu.tryplaybox.sdk.abs;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

/**
 * Base of the SDK's fragments: runs work handed over from other threads (e.g. the WebView's
 * JavaScript bridge) on the main thread.
 */
public class AbsFragment extends Fragment {

    protected Handler handler = new FragmentHandler(this);

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public final void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            handler.post(action);
        }
    }
}
