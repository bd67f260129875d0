package com.du91.mobilegameforum.service.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.du91.mobilegameforum.common.listener.ActionListener;

/**
 * Start-up configuration. This version names no config source and reads no config value, so a
 * request ends, on the main thread, as "no config loaded"; the loading screen counts that as done.
 */
public final class ConfigCenter {
    private static ConfigCenter instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ConfigCenter() {
    }

    public static synchronized ConfigCenter getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigCenter();
        }
        return instance;
    }

    public void requestConfig(final ActionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }
}
