/*
 * When the install button of a finished row is clicked, hands the file at the captured path to
 * PackageUtils.installApk with the holder's context.
 */
package com.du91.mobilegameforum.download.holder;

import android.view.View;

import com.du91.mobilegameforum.lib.util.PackageUtils;

final class InstallClickListener implements View.OnClickListener {
    final DownloadHolder holder;
    public InstallClickListener(DownloadHolder holder, String path) {
        this.holder = holder;
        this.path = path;
    }

    private String path;

    @Override
    public final void onClick(View v) {
        PackageUtils.installApk(holder.context, path);
    }
}
