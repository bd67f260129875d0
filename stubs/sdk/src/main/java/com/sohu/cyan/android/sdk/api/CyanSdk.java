// Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk.api). No comment server is
// reached: submitted comments are kept in a list, and no user is ever signed in to it, so logging
// out has nothing to clear.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;

import com.sohu.cyan.android.sdk.exception.CyanException;

import java.util.ArrayList;
import java.util.List;

public class CyanSdk {
    private static CyanSdk instance;

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    /** Each submitted comment as {topic source id, topic url, text}. */
    public final List<String[]> comments = new ArrayList<String[]>();

    public void submitComment(String topicSourceId, String topicUrl, String content) {
        comments.add(new String[] {topicSourceId, topicUrl, content});
    }

    public void logOut() throws CyanException {
    }
}
