// Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk.api). No comment server is
// reached and no user is ever signed in to it, so logging out has nothing to clear.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;

import com.sohu.cyan.android.sdk.exception.CyanException;

public class CyanSdk {
    private static CyanSdk instance;

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    public void logOut() throws CyanException {
    }
}
