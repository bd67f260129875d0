/*
 * Process-wide holder of the current login token and of the steps that change it. Login, logout
 * and auto-login update the in-memory token, mirror it in AccountPrefs and announce the change
 * with an app-scoped broadcast, which Du91AccountMonitor turns into listener calls (code 1 for
 * logout, code 2 for login). Auto-login runs through AutoLoginTask, which sets and clears
 * autoLoginInProgress so that only one runs at a time.
 */
package com.du91.mobilegameforum.account.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.request.LogoutRequester;
import com.du91.mobilegameforum.cyan.CyanManager;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.sohu.cyan.android.sdk.exception.CyanException;

/**
 * 账户管理类工厂类
 */
public final class AccountManager {
    
    /**
     * Returns the single instance created eagerly by AccountManagerHolder.
     */
    public static AccountManager instance() {
        return AccountManagerHolder.INSTANCE;
    }
    
    public static AssistLauncher createLoginLauncher() {
        return new AssistLauncher();
    }
    
    /**
     * Builds a fresh launcher exactly as createLoginLauncher does, so each caller gets its own
     * request-code table.
     */
    public static AssistLauncher createLogoutLauncher() {
        return new AssistLauncher();
    }
    
    // this is a gobal state
    boolean autoLoginInProgress = false;
    
    private AccountToken currentToken;
    
    /**
     * Sends code 1 limited to this app's package, which Du91AccountMonitor dispatches as onLogout.
     */
    private static void broadcastLogout(Context context) {
        Intent intent = new Intent("com.du91.mobilegameforum.intent.account");
        intent.setPackage(context.getPackageName());
        intent.putExtra("code", 1);
        context.sendBroadcast(intent);
    }
    
    /**
     * A second call does nothing while an earlier auto-login is running; AutoLoginTask clears the
     * flag when its request finishes or when no saved token exists.
     */
    public final void autoLogin(Context context) {
        if (!autoLoginInProgress) {
            // can only have single auto-login task/process
            new AutoLoginTask(this, context).startAutoLogin();
        }
    }
    
    /**
     * Sets the in-memory token first, then broadcasts code 2 with the token as a parcelable extra.
     */
    public final void notifyLogin(Context context, AccountToken token) {
        this.currentToken = token;
        
        Intent intent = new Intent("com.du91.mobilegameforum.intent.account");
        intent.setPackage(context.getPackageName());
        intent.putExtra("code", 2);
        intent.putExtra("extra_account", token);
        context.sendBroadcast(intent);
    }
    
    public final void setToken(AccountToken token) {
        this.currentToken = token;
    }
    
    public final void logout(Context context) {
        // The logout request is built from the token before it is cleared below. It runs without a
        // callback, so its result is ignored.
        LogoutRequester requester = LogoutRequester.create(context, getToken());
        requester.execute((ResponseCallback) null);
        
        currentToken = null;
        
        AccountPrefs.clearToken(context);
        
        broadcastLogout(context);
        ToastUtils.show(context, R.string.logout_success);
        // A CyanException from the Cyan sign-out is only printed, and setLoggedIn(false) is then
        // skipped. The token, prefs and broadcast have already been handled by this point.
        try {
            CyanManager.getSdk(context).logOut();
            CyanManager.setLoggedIn(false);
        } catch (CyanException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 注销但不提示
     * 
     * @param context
     */
    public final void logoutSilently(Context context) {
        // Same order as logout, but without the toast and the Cyan sign-out.
        LogoutRequester requester = LogoutRequester.create(context, getToken());
        requester.execute((ResponseCallback) null);
        
        currentToken = null;
        // An expired token logs out here (AuthProtocol), which also ends an auto-login in progress.
        autoLoginInProgress = false;
        
        AccountPrefs.clearToken(context);
        
        broadcastLogout(context);
    }
    
    public final boolean isAutoLoginInProgress() {
        return autoLoginInProgress;
    }
    
    /**
     * Requires both a token object and a non-empty token string.
     */
    public final boolean isLoggedIn() {
        return currentToken != null && !TextUtils.isEmpty(currentToken.getToken());
    }
    
    public final String getToken() {
        return currentToken != null ? currentToken.getToken() : null;
    }
    
    /**
     * Returns 0 when nobody is logged in.
     */
    public final long getUid() {
        return (currentToken != null ? currentToken.getUid() : 0);
    }
    
    public final AccountToken getAccountToken() {
        if (currentToken != null)
            return currentToken;
        else
            return null;
    }
    
}
