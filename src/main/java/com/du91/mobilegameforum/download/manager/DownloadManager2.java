package com.du91.mobilegameforum.download.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Downloads that are not managed tasks (the app's info is incomplete, or an ad's link): the url is
 * handed to the system, as the web screens do with their downloads.
 */
public final class DownloadManager2 {

    private DownloadManager2() {
    }

    /**
     * Opens url with whatever handles it (the browser downloads it); a url nothing handles is
     * printed and ignored.
     */
    public static void startDownload(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
