package com.baidu.tryplaybox.sdk.abs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.tryplaybox.sdk.net.RequestHandleListener;
import com.baidu.tryplaybox.sdk.utils.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the request cancel handles reported through onNewRequestHandle and cancels them all when
 * the activity is destroyed.
 */
public class AbsFragmentActivity extends FragmentActivity implements View.OnClickListener, RequestHandleListener {

    private boolean finished = false;

    protected Handler handler = new ActivityHandler(this);

    /**
     * Each entry is a SparseArray whose key 0 maps to the request's RequestHandle. The list is created on first
     * use and stays null until a request is registered.
     */
    private List pendingRequests;

    private void addPending(SparseArray cancelHandle) {
        if (pendingRequests == null) {
            pendingRequests = new ArrayList();
        }
        pendingRequests.add(cancelHandle);
    }

    /**
     * Cancels the handle at key 0 with interruption, then removes that key. Null entries and
     * entries without a handle are skipped. The list is emptied afterwards, so a second call
     * cancels nothing.
     */
    private void cancelPending() {
        if (pendingRequests == null) {
            return;
        }
        SparseArray cancelHandle;
        for (int i = 0; i < pendingRequests.size(); i++) {
            cancelHandle = (SparseArray) pendingRequests.get(i);
            if (cancelHandle == null) {
                continue;
            }
            com.loopj.android.http.RequestHandle resultHandle = (com.loopj.android.http.RequestHandle) cancelHandle.get(0);
            if (resultHandle == null) {
                continue;
            }
            resultHandle.cancel(true);
            cancelHandle.remove(0);
        }
        pendingRequests.clear();
    }

    private void postDelayed(Runnable r, long delayMillis) {
        boolean queue;
        if (Looper.myLooper() == null) {
            queue = true;
        } else {
            queue = false;
        }
        if (queue) {
            // You have to use Looper.prepare() and Looper.loop(). it makes message-queue.
            Looper.prepare();
        }
        if (r != null) {
            handler.postDelayed(r, delayMillis);
        }
        if (queue) {
            // After finish process, you have to call Looper.loop().
            Looper.loop();
        }
    }

    private void setTitle(String text) {
        try {
            // Any failure here, including a missing title view, is only printed, and the title
            // stays unchanged.
            TextView titleTxt = (TextView) this.findViewById(ViewIds.TV_TITLE);
            titleTxt.setText(new StringBuilder().append(text).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void noOp() {
    }

    private void removeCallbacks(Runnable r) {
        boolean queue;
        if (Looper.myLooper() == null) {
            queue = true;
        } else {
            queue = false;
        }
        if (queue) {
            // You have to use Looper.prepare() and Looper.loop(). it makes message-queue.
            Looper.prepare();
        }
        if (r != null) {
            handler.removeCallbacks(r);
        }
        if (queue) {
            // After finish process, you have to call Looper.loop().
            Looper.loop();
        }
    }

    protected final void post(Runnable post) {
        // handler is bound to the main looper, so posting needs no looper on this thread.
        // A null runnable is ignored.
        if (post != null) {
            handler.post(post);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and before any content view is set, because window
        // features cannot be requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps no tracked request running past the activity.
        super.onDestroy();
        cancelPending();
        if (!finished) {
            finished = true;
        }
    }

    @Override
    public void onNewRequestHandle(SparseArray e) {
        addPending(e);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, finished is marked true during onPause, ahead of onDestroy.
        if (this.isFinishing())
            finished = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
