/*
 * Base activity that wraps its context for custom fonts, removes the title bar, restores a saved
 * account token and then calls the subclass's initViews before it creates a TaskMonitor. Each
 * request handle array passed to onNewRequestHandle is kept until onDestroy. There the handle
 * stored under key 0 in each array is cancelled, and then the monitor is unregistered. Resume and
 * pause are reported to StatService. The postToHandler helpers let any thread queue or remove
 * runnables on the activity's handler.
 */
package com.du91.mobilegameforum.abs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.du91.mobilegameforum.ActivityBundles;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.TaskActionListener;
import com.du91.mobilegameforum.TaskMonitor;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.request.RequestHandle;
import com.du91.mobilegameforum.lib.request.RequestHandleListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 统一所有Activity的回调处理，简化处理流程。
 */
public abstract class AbsActivity extends Activity implements View.OnClickListener,
        TaskActionListener, RequestHandleListener {

    /**
     * 请求句柄。
     */
    private List<SparseArray<RequestHandle>> pendingRequests;

    /**
     * Handler for this activity.
     */
    protected Handler handler = new ActivityHandler(this);

    /**
     * 任务监视器，注册本模块关心的异步回调。
     */
    private TaskMonitor taskMonitor;

    /**
     * Attaches a new base context to this context wrapper.
     *
     * @param newBase The base context of this wrapper.
     */
    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wrapping the base context is what lets Calligraphy apply the font path set in onCreate
        // to inflated views.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before a content view is set, so this comes ahead of
        // initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 字体
        CalligraphyConfig.initDefault("fonts/ltxhGBK.TTF", R.attr.fontPath);

        // restore account token.
        if (savedInstanceState != null) {
            // Reads back the token that onSaveInstanceState writes under the same "token" key, so
            // the account survives the activity being recreated.
            final AccountToken token = (AccountToken) savedInstanceState
                    .getParcelable("token");
            if (token != null) {
                AccountManager.instance().setToken(token);
            }
            // 清除状态
            ActivityBundles.clearLoginState(this);
        }

        // Runs after the token is restored, so subclass views see the account state; the
        // TaskMonitor is created only after this returns.
        initViews();

        // 注册任务监视器
        taskMonitor = new TaskMonitor(this);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Only a non-null token is saved. On restore, a missing key reads as null and nothing is
        // set.
        final AccountToken token = AccountManager.instance().getAccountToken();
        if (token != null) {
            outState.putParcelable("token", token);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause below, so each foreground period is reported as a start
        // and an end.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the handle under key 0 of each registered array is cancelled and removed. Arrays
        // with nothing there are skipped, and the list is emptied afterwards.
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

        // Relies on onCreate having run, since taskMonitor is only assigned there.
        taskMonitor.unregister();
    }

    /**
     * Called to initialize views and their associated adapters.
     */
    protected abstract void initViews();

    @Override
    public void onNewRequestHandle(final SparseArray<RequestHandle> requestHandle) {
        // The list is created on first use. An activity that never issues requests keeps
        // pendingRequests null, and onDestroy skips the cancel loop.
        if (pendingRequests == null) {
            pendingRequests = new ArrayList<>();
        }
        pendingRequests.add(requestHandle);
    }

    /**
     * 在 API 19 及以上启用半透明状态栏和导航栏。
     */
    public final void setTranslucentStatusBar() {
        // API 19 is the first level that has the translucent status and navigation flags, so older
        // devices are left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            final Window win = this.getWindow();
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Empty by default, so subclasses override only the callbacks they need.
     */
    @Override
    public void callTaskAction(final String taskAction, final Intent data) {
    }

    @Override
    public void onClick(final View view) {
    }

    /**
     * Looks up each id in the given activity and makes this activity its click listener. An id
     * with no matching view is skipped without error.
     */
    protected final void setClickListeners(final Activity activity,
                                           final int... ids) {
        View view;
        for (int i = 0; i < ids.length; i++) {
            view = activity.findViewById(ids[i]);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Same as the activity overload, but searches only inside layoutView.
     */
    protected final void setClickListeners(final View layoutView, final int... ids) {
        View view;
        for (int i = 0; i < ids.length; i++) {
            view = layoutView.findViewById(ids[i]);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Post a runnable in a looper thread.
     *
     * @param runnable the runnable to be posted.
     */
    public final void postToHandler(final Runnable runnable) {
        // On a thread without a Looper, one is prepared and quit before loop(), so loop() returns
        // at once. The runnable goes to handler whatever looper the caller has.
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
        boolean createLooper = false;
        // Same temporary looper handling as postToHandler. A null runnable is ignored, but the
        // looper is still prepared and quit.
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
        boolean createLooper = false;
        // Drops every pending post of this runnable from handler, including delayed ones that have
        // not run yet.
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
}
