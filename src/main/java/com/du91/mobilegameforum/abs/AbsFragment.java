/*
 * Base support fragment that mirrors the activity base. A TaskMonitor is created in onCreate and
 * unregistered in onDestroy. Request handle arrays passed to onNewRequestHandle have their key-0
 * handle cancelled on destroy. The fragment's view comes from createView, which returns null
 * unless overridden, and is handed to onViewReady before it is returned. Helpers wire click
 * listeners, launch activities with name-value parameters, queue runnables on the fragment handler
 * from any thread, and turn a Uri path into a File.
 */
package com.du91.mobilegameforum.abs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.TaskActionListener;
import com.du91.mobilegameforum.TaskMonitor;
import com.du91.mobilegameforum.lib.request.RequestHandle;
import com.du91.mobilegameforum.lib.request.RequestHandleListener;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AbsFragment extends Fragment implements View.OnClickListener, TaskActionListener, RequestHandleListener {

    /**
     * 请求句柄。
     */
    private List<SparseArray<RequestHandle>> pendingRequests;
    /**
     * 功能说明: 需要继续执行的任务。
     */
    protected Handler handler = new FragmentHandler(this);
    /**
     * 任务监视器，注册本模块关心的异步回调。
     */
    private TaskMonitor taskMonitor;

    @Override
    public void callTaskAction(final String taskAction, final Intent data) {
        //数据回传
    }

    /**
     * Returning null, as this default does, leaves the fragment without a view.
     */
    protected View createView(final LayoutInflater inflater, final ViewGroup container) {
        return null;
    }

    @Override
    public void onClick(final View v) {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built from the host activity, so it exists only once the fragment is created; onDestroy
        // depends on it.
        taskMonitor = new TaskMonitor(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // The inflater argument is not used. One is taken from the host activity instead, so
        // getActivity must be non-null here.
        final View view = createView(LayoutInflater.from(getActivity()), container);
        // Runs even when createView returned null, so overrides of onViewReady must accept a null
        // view.
        onViewReady(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Same cleanup as the activity base: the handle under key 0 of each array is cancelled and
        // removed, arrays with nothing there are skipped, and then the list is cleared.
        if (pendingRequests != null) {
            SparseArray<RequestHandle> sparseArray;
            for (int i = 0; i < pendingRequests.size(); i++) {
                sparseArray = pendingRequests.get(i);
                final RequestHandle handle = sparseArray.get(0);
                if (handle != null) {
                    handle.cancel(true);
                    sparseArray.remove(0);
                }
            }
            pendingRequests.clear();
        }

        taskMonitor.unregister();
    }

    @Override
    public void onNewRequestHandle(SparseArray<RequestHandle> requestHandle) {
        // Created lazily, so a fragment that never registers a request keeps it null and skips the
        // cleanup loop.
        if (pendingRequests == null) {
            pendingRequests = new ArrayList<>();
        }
        pendingRequests.add(requestHandle);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void onViewReady(final View view) {
    }

    /**
     * Set click listeners to a group of views.
     */
    protected final void setClickListeners(final View layoutView, final int... ids) {
        // Ids that are not found inside layoutView are skipped.
        View view;
        for (int i = 0; i < ids.length; i++) {
            view = layoutView.findViewById(ids[i]);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Starts target from the host activity and passes the name-value pairs through unchanged to
     * ActivityLauncher.
     */
    protected final void navigateTo(final Class<?> target, final BasicNameValuePair... params) {
        ActivityLauncher.launch(getActivity(), target, params);
    }

    /**
     * Post a runnable in a looper thread.
     *
     * @param runnable the runnable to be posted.
     */
    protected final void postToHandler(final Runnable runnable) {
        // On a thread without a Looper, one is prepared and quit before loop(), so loop() returns
        // at once. The runnable goes to handler regardless.
        boolean createLooper = false;
        if (Looper.myLooper() == null) {
            createLooper = true;
        }
        if (createLooper) {
            Looper.prepare();
        }
        if (runnable != null) {
            handler.post(runnable);
        }
        if (createLooper) {
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    /**
     * Post a runnable in a looper thread with a delay.
     *
     * @param runnable      the runnable to be posted.
     * @param delayInMillis the delay for a delayed message.
     */
    public final void postToHandlerDelayed(final Runnable runnable, final long delayInMillis) {
        // Same temporary looper handling as postToHandler, but through handler.postDelayed.
        boolean createLooper = false;
        if (Looper.myLooper() == null) {
            createLooper = true;
        }
        if (createLooper) {
            Looper.prepare();
        }
        if (runnable != null) {
            handler.postDelayed(runnable, delayInMillis);
        }
        if (createLooper) {
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    /**
     * Remove a runnable from looper queue.
     *
     * @param runnable the runnable to be removed.
     */
    protected final void removeFromHandler(final Runnable runnable) {
        // Drops every pending post of this runnable from handler, including delayed ones.
        boolean createLooper = false;
        if (Looper.myLooper() == null) {
            createLooper = true;
        }
        if (createLooper) {
            Looper.prepare();
        }
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (createLooper) {
            Looper.myLooper().quit();
            Looper.loop();
        }
    }

    public File imageUri2File(Uri uri){
        // Uses only the path part of the Uri and makes no existence check, so the File points at a
        // real file only when that path is one on disk.
        String path = uri.getPath();
        File file = new File(path);
        return file;
    }
}
