/*
 * Reacts to system package install and removal broadcasts by keeping download records and the
 * installed-games list in step. On install it sets the matching download row's status and notifies
 * InstalledAppStore listeners; on a real uninstall it deletes the row. Rows are matched on the
 * pagename column against the package name taken from the intent data.
 */
package com.du91.mobilegameforum.mygame;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.du91.mobilegameforum.store.ad.InstalledAppStore;
import com.du91.mobilegameforum.store.table.DownloadInfoTable;

public class PackageMonitor extends BroadcastReceiver {

    /**
     * Package broadcasts carry a package: URI whose scheme-specific part is the bare name, e.g.
     * package:com.some.game gives com.some.game; returns null when the intent has no data.
     */
    private static String getPackageName(Intent intent) {
        Uri data = intent.getData();
        String pkg = null;
        if (data != null) {
            pkg = data.getSchemeSpecificPart();
        }
        return pkg;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String pkgName = getPackageName(intent);
            if (pkgName != null) {
                // mark downloadInfo as installed
                ContentValues values = new ContentValues();
                values.put("status", 1);
                DownloadInfoStore.getInstance().update(context, DownloadInfoTable.class, values,
                        "pagename = ?", new String[]{pkgName});
                AppContext appContext = (AppContext) context.getApplicationContext();
                // Listeners are notified on every install, but the package is uploaded only while
                // the app context reports its loading state as shown.
                InstalledAppStore.getInstance().notifyListeners();
                if (appContext.isLoadingShown()) {
                    InstalledAppStore.getInstance().uploadInstalledPackage(context, pkgName);
                }
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            String pkgName = getPackageName(intent);
            // An update sends a removal with EXTRA_REPLACING set before re-adding the package;
            // skipping that case keeps the download row of an app that is only being replaced.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (pkgName != null && !replacing) {
                // remove downloadInfo
                DownloadInfoStore.getInstance().delete(context, DownloadInfoTable.class,
                        "pagename = ?", new String[]{pkgName});
                AppContext appContext = (AppContext) context.getApplicationContext();
                // When the loading state is not shown, the game list is left as it is.
                if (appContext.isLoadingShown()) {
                    // remove game listview
                    InstalledAppStore.getInstance().removeGame(pkgName);
                }
            }        
        }
    }
    
}
