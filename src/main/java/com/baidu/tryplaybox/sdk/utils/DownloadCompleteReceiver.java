/*
 * Installs the downloaded APK when a download-complete broadcast carries the id this receiver was
 * created for. It looks up the file path through the DownloadManagerHelper.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadCompleteReceiver extends BroadcastReceiver {

	final DownloadManagerHelper helper;

	private long downloadId;

	public DownloadCompleteReceiver(DownloadManagerHelper downloadManagerHelper, long downloadId) {
		super();
		this.helper = downloadManagerHelper;
		this.downloadId = downloadId;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		long id = intent.getLongExtra(
				"extra_download_id", 0L);
		
		// A missing extra reads as 0 and fails id > 0, so broadcasts without an id are ignored.
		if (id > 0 && id == this.downloadId) {
			
			String path = helper.getDownloadPath(id);
			
			AppUtils.installApk(context, path);
			
			
		}
	}
}
