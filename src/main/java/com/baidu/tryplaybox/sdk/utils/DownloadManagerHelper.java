/*
 * Wraps the system DownloadManager in a process-wide singleton: enqueue starts an APK download and
 * returns its id, registerReceiver listens for completion broadcasts with the receiver from
 * createReceiver, and getDownloadPath turns that id into a file path. unregisterReceiver undoes
 * the registration and tolerates a receiver that was never registered.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * Downloads task apps through the system DownloadManager; the receiver made by createReceiver
 * installs the file once its download completes.
 */
public final class DownloadManagerHelper {

    private static DownloadManagerHelper instance;

    private final Context context;

    private final DownloadManager downloadManager;

    private DownloadManagerHelper(Context context) {
        // The application context is kept so the singleton does not hold on to the Activity that
        // first asked for it.
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Synchronized so two threads cannot each build an instance; the context passed on later calls
     * is ignored.
     */
    public static synchronized DownloadManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManagerHelper(context);
        }
        return instance;
    }

    /**
     * Returns the download id, or -1 when the download could not be queued.
     */
    public long enqueue(String url, String title) {
        try {
            Uri uri = Uri.parse(url);
            ExtendedDownloadRequest request = new ExtendedDownloadRequest(uri);
            request.setTitle(title);
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file goes into the app's own external Downloads directory and is named after the
            // last path segment of the URL, so ".../game.apk" becomes "game.apk".
            request.setDestinationInExternalFilesDir(this.context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
            return this.downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public BroadcastReceiver createReceiver(long downloadId) {
        return new DownloadCompleteReceiver(this, downloadId);
    }

    /**
     * The file path of a download, or null when it is unknown.
     */
    public String getDownloadPath(long downloadId) {
        Cursor cursor = this.downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // COLUMN_LOCAL_URI holds a file URI; getPath strips the scheme to give a plain
                // path. A missing URI or row falls through to null.
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    return Uri.parse(localUri).getPath();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // the broadcast comes from the download provider, another app
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
