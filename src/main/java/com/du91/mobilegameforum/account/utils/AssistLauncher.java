/*
 * Starts AssistActivity for login or logout and routes the result back to the caller's
 * AccountCallback. launch registers this launcher with AssistActivity, stores the callback under a
 * new request code and starts the activity. onActivityResult later looks up that code, deletes it
 * and calls onCancel or onSuccess.
 */
package com.du91.mobilegameforum.account.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.du91.mobilegameforum.account.AssistActivity;
import com.du91.mobilegameforum.account.entity.AccountToken;

/**
 * 启动登陆Activity辅助类
 */
public final class AssistLauncher {
    
    /**
     * Shared by every launcher, so request codes are unique across launchers in the process; the
     * first launch gets 1001.
     */
    private static int requestCodeSeed = 1000;
    
    private Intent resultIntent;
    private SparseArray<CallbackHolder> callbacks;
    
    AssistLauncher() {
        resultIntent = new Intent();
        callbacks = new SparseArray<CallbackHolder>();
    }
    
    /**
     * Returns the code of this launcher's latest launch, or -1 before any launch.
     */
    public final int getRequestCode() {
        return resultIntent.getIntExtra("request_code", -1);
    }
    
    /**
     * Each stored code is answered at most once: unknown codes are ignored, and a found entry is
     * deleted before any callback runs. A cancel with a callback goes straight to onCancel.
     * Otherwise onSuccess needs result data whose id extra equals du91, together with RESULT_OK.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackHolder holder = callbacks.get(requestCode);
        if (holder == null) {
            return;
        }
        
        callbacks.delete(requestCode);
        if (holder.callback != null && resultCode == Activity.RESULT_CANCELED) {
            holder.callback.onCancel();
        } else {
            if (data == null) {
                return;
            }
            
            String chose = data.getStringExtra("id");
            
            if (!"du91".equals(chose)) {
                return;
            }
            
            AccountCallback callback = holder.callback;
            if (callback == null) {
                return;
            }
            
            if (resultCode == Activity.RESULT_OK) {
                AccountToken token = data.getParcelableExtra("token");
                callback.onSuccess();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            }
        }
    }
    
    public final void startFromActivity(final Activity activity, final AccountCallback callback) {
        launch(activity, callback);
    }
    
    /**
     * The activity is started with startActivity and FLAG_ACTIVITY_NEW_TASK, which a non-activity
     * context needs. The request code lives only in resultIntent and in the callback table.
     */
    public final void launch(Context context, AccountCallback callback) {
        AssistActivity.setPendingCallback(this);
        
        int requestCode = ++requestCodeSeed;
        resultIntent.putExtra("request_code", requestCode);
        CallbackHolder holder = new CallbackHolder();
        holder.extras = null;
        holder.callback = callback;
        callbacks.put(requestCode, holder);
        
        Intent intent = new Intent();
        intent.setClass(context, AssistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
