/*
 * Does the background half of InstalledAppStore.reload. It loads the stored games and lists
 * installed packages other than this app that AppListStore has not recorded. It then records them
 * and uploads them from the main thread. The latch it carries is counted down by
 * ScanUploadCallback when the upload answers.
 */
package com.du91.mobilegameforum.store.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.du91.mobilegameforum.lib.util.PackageUtils;
import com.du91.mobilegameforum.mygame.PageSearchRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

final class InstalledScanTask extends AsyncTask<Void, Void, List<String>>
{
	final InstalledAppStore store;

	Context context;
	CountDownLatch latch;

	InstalledScanTask(InstalledAppStore store, Context context, CountDownLatch latch)
	{
		super();
		this.store = store;
		// Keeps the application context so the task holds no Activity while it runs.
		this.context = context.getApplicationContext();
		this.latch = latch;
	}

	@Override
	protected final List<String> doInBackground(Void... params)
	{
		this.store.loadCachedGames(this.context);

		// 收集已安装应用信息（包名,版本号,版本名,应用名），跳过本应用和已记录的应用
		List<String> packages = new ArrayList<String>();
		List<String> packageNames = new ArrayList<String>();
		List<PackageInfo> installed = PackageUtils.getInstalledPackages(this.context);
		AppListStore.cleanExpiredApps(this.context);
		List<String> recorded = AppListStore.getAppPackageNames(this.context);
		PackageManager packageManager = this.context.getPackageManager();
		// Each entry is "package,versionCode,versionName,label"; packageNames keeps the bare names
		// in the same order for AppListStore.
		for(int i = 0; i < installed.size(); i ++ )
		{
			String packageName = installed.get(i).packageName;
			if(!packageName.equals(this.context.getPackageName()))
			{
				boolean found = false;
				for(int j = 0; j < recorded.size(); j ++ )
				{
					if(packageName.equals(recorded.get(j)))
					{
						found = true;
						break;
					}
				}
				if(!found)
				{
					PackageInfo info = installed.get(i);
					String versionName = info.versionName;
					int versionCode = info.versionCode;
					String name = packageManager.getApplicationLabel(info.applicationInfo).toString();
					StringBuffer strBuf = new StringBuffer();
					strBuf.append(packageName).append(",").append(versionCode).append(",").append(versionName).append(",").append(name);
					packageNames.add(packageName);
					packages.add(strBuf.toString());
				}
			}
		}
		AppListStore.saveApplications(this.context, packageNames);
		return packages;
	}

	@Override
	protected final void onPostExecute(List<String> packages)
	{
		// Runs on the main thread. The request goes out even when the list is empty, and the latch
		// is released only when ScanUploadCallback gets an answer.
		PageSearchRequest.create(context, packages).execute(new ScanUploadCallback(this));
	}
}
