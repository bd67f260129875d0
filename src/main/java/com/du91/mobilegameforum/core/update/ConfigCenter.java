package com.du91.mobilegameforum.core.update;

import android.content.Context;

import com.du91.mobilegameforum.lib.util.FileUtils;

import java.io.File;

/**
 * Where a downloaded update package is kept: "update/update.apk" in the app's storage directory.
 */
public final class ConfigCenter {
    private ConfigCenter() {
    }

    public static void prepareDownloadDir(Context context) {
        new File(FileUtils.getStorageDir(context), "update").mkdirs();
    }

    public static String getDownloadPath(Context context) {
        return FileUtils.getStorageDir(context) + "update" + File.separator + "update.apk";
    }
}
