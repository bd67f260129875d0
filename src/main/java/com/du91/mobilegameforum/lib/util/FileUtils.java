package com.du91.mobilegameforum.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's directories and small file operations. Directories are on external storage when it
 * is mounted and fall back to internal storage; each is created when asked for.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The app's cache directory.
     */
    public static File getCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return makeDir(dir);
    }

    /**
     * Cached and picked images; ImageSelector.clearCache empties it.
     */
    public static File getImageCacheDir(Context context) {
        return makeDir(new File(getCacheDir(context), "images"));
    }

    public static File getImageTempDir(Context context) {
        return makeDir(new File(getCacheDir(context), "images_temp"));
    }

    public static File getTempDir(Context context) {
        return makeDir(new File(getCacheDir(context), "temp"));
    }

    /**
     * Where images are saved for the user: the public pictures directory.
     */
    public static File getSaveDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return makeDir(dir);
    }

    /**
     * The app's files directory as a path ending in the separator, for appending a file name.
     */
    public static String getStorageDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return makeDir(dir).getAbsolutePath() + File.separator;
    }

    /**
     * Bytes in the file: 0 when it does not exist yet, -1 when the path is not a file.
     */
    public static long getFileLength(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        return file.isFile() ? file.length() : -1;
    }

    /**
     * Total bytes of the files under dir.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * Deletes everything under dir and dir itself.
     */
    public static boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }

    private static File makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
