/*
 * Starts downloads and keeps a record of each in the download store, then tells registered
 * listeners how many stored rows have status 0, the status written for a new task. Callers get the
 * downloader's task id, or 0 when the info is invalid or the downloader gave no id. An invalid
 * info shows no toast; otherwise the quiet flag suppresses the success or failure toast.
 */
package com.du91.mobilegameforum.download;

import android.content.ContentValues;
import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.store.table.DownloadInfoTable;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

public final class DownloadTaskHelper {

    /**
     * Shared across the whole process; a listener stays until removeListener is called with the
     * same instance.
     */
    private static List<CountListener> listeners = new ArrayList<CountListener>();

    public static int addTask(Context context, DownloadInfo downloadInfo) {
        return addTask(context, downloadInfo, false);
    }

    public static int addTask(Context context, DownloadInfo info, boolean quiet) {
        int taskId = 0;
        if (info.isValid()) {
            // The target file is the library's default save path for the URL, the same path the
            // restart and start-all handlers build.
            BaseDownloadTask task = FileDownloader.getImpl().create(info.downloadUrl).setPath(FileDownloadUtils.getDefaultSaveFilePath(info.downloadUrl));
            task.start();
            ContentValues values = new ContentValues();
            // The downloader's id becomes the row key, so store lookups by task id find this row.
            values.put("_id", task.getId());
            values.put("name", info.gameName);
            values.put("icon", info.iconUrl);
            values.put("pagename", info.packageName);
            values.put("url", info.downloadUrl);
            values.put("file_size", 0);
            values.put("path", task.getTargetFilePath());
            values.put("status", 0);
            DownloadInfoStore.getInstance().insert(context, DownloadInfoTable.class, values);
            taskId = task.getId();
            if (taskId != 0) {
                notifyCountChanged(context);
                if (!quiet) {
                    ToastUtils.show(context, R.string.add_download_task_succeed);
                }
            }
            else {
                if (!quiet) {
                    ToastUtils.show(context, R.string.add_download_task_failed);
                }
            }
        }
        return taskId;
    }

    private static void notifyCountChanged(Context context) {
        for (CountListener listener : listeners) {
            // The count is queried again for every listener, so each gets the current size, e.g.
            // three status-0 rows give 3.
            listener.onCountChanged(DownloadInfoStore.getInstance().queryByStatus(context, 0).size());
        }
    }

    public static void addListener(CountListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(CountListener listener) {
        listeners.remove(listener);
    }

}
