package com.du91.mobilegameforum.cyan;

import android.content.Context;

import com.sohu.cyan.android.sdk.api.CyanSdk;

/**
 * The comment SDK's session: AccountManager.logout signs out of it too.
 */
public final class CyanManager {

    private static boolean loggedIn;

    private CyanManager() {
    }

    public static CyanSdk getSdk(Context context) {
        return CyanSdk.getInstance(context);
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }
}
