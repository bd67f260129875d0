/*
 * Base FragmentActivity that wraps its context for Calligraphy fonts, restores the account token
 * after recreation, calls StatService on resume and pause, and cancels its tracked requests on
 * destroy. Requesters hand their handles over through onNewRequestHandle; onDestroy cancels them
 * and unregisters the TaskMonitor created in onCreate, so onCreate must have run first.
 */
package com.du91.mobilegameforum.abs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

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
 * FragmentActivity version of AbsActivity: same request tracking, task monitor, statistics and
 * click helpers. Subclasses set their own content in onCreate.
 */
public class AbsFragmentActivity extends FragmentActivity implements View.OnClickListener,
        TaskActionListener, RequestHandleListener {

    /**
     * Each entry is a SparseArray handed in by a requester, holding its RequestHandle under key 0;
     * the list is created on the first handle.
     */
    private List<SparseArray<RequestHandle>> pendingRequests;

    protected Handler handler = new FragmentActivityHandler(this);

    private TaskMonitor taskMonitor;

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wrapping the base context lets Calligraphy swap in the configured font when views are
        // inflated.
        super.attachBaseContext(new CalligraphyContextWrapper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has effect only before content is added, so this must stay ahead of
        // any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CalligraphyConfig.initDefault("fonts/ltxhGBK.TTF", R.attr.fontPath);

        // Same token restore as AbsActivity.
        if (savedInstanceState != null) {
            // The token saved under "token" in onSaveInstanceState is put back into
            // AccountManager, so a recreated activity keeps the signed-in account.
            final AccountToken token = (AccountToken) savedInstanceState.getParcelable("token");
            if (token != null) {
                AccountManager.instance().setToken(token);
            }
            ActivityBundles.clearLoginState(this);
        }
        taskMonitor = new TaskMonitor(this);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Without a token nothing is stored, and onCreate then leaves AccountManager as it is.
        final AccountToken token = AccountManager.instance().getAccountToken();
        if (token != null) {
            outState.putParcelable("token", token);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        if (pendingRequests != null) {
            for (int i = 0; i < pendingRequests.size(); i++) {
                final SparseArray<RequestHandle> sparseArray = pendingRequests.get(i);
                // Key 0 is emptied after cancelling so the shared SparseArray no longer refers to
                // a cancelled handle; entries without one are skipped.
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
    public void onNewRequestHandle(final SparseArray<RequestHandle> requestHandle) {
        if (pendingRequests == null) {
            pendingRequests = new ArrayList<>();
        }
        pendingRequests.add(requestHandle);
    }

    /**
     * Empty hooks for subclasses: this activity is the TaskActionListener given to TaskMonitor,
     * and the click listener set by setClickListeners.
     */
    @Override
    public void callTaskAction(final String taskAction, final Intent data) {
    }

    @Override
    public void onClick(final View view) {
    }

    /**
     * Ids with no matching view are skipped.
     */
    protected final void setClickListeners(final Activity activity, final int... ids) {
        // The activity argument can differ from this one, but the listener set is always this
        // activity.
        for (int i = 0; i < ids.length; i++) {
            final View view = activity.findViewById(ids[i]);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }
}
