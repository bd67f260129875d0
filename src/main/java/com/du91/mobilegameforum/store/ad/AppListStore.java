/*
 * Keeps a list of package names in the applist table, each stamped with the time it was saved.
 * Callers save names, read them all back, clear the table, or prune rows whose stamp is too old or
 * lies in the future. Every method catches failures and logs them instead of throwing, so a failed
 * read simply yields an empty or shortened list.
 */
package com.du91.mobilegameforum.store.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.du91.mobilegameforum.lib.store.BaseStore;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.store.table.AppListTable;

import java.util.ArrayList;
import java.util.List;

public class AppListStore extends BaseStore<AppListTable> {
	private static AppListStore _storelist = null;
	private AppListStore() {
	}

	/**
	 * Creates the one instance lazily; each public method calls it before touching the table.
	 */
	private static AppListStore getInstance() {
		if (_storelist == null) {
			_storelist = new AppListStore();
		}

		return _storelist;
	}

	public static void cleanExpiredApps(Context context) {
		getInstance();
		// clear outdated data
		try {
			// Removes rows stamped before the cutoff or after now; with now = 10,000,000 ms the
			// cutoff is 5,680,000, since 4,320,000 ms (72 minutes) is subtracted.
			String selection = "last_check_time < ? OR last_check_time > ?";
			String expiredtime = String.valueOf(System.currentTimeMillis()
					- 4320000L);
			String curtimestamp = String.valueOf(System.currentTimeMillis());
			delete(context, AppListTable.class,
					selection, new String[] { expiredtime, curtimestamp });
		} catch (Exception ex) {
			Logger.error(AppListStore.class.getSimpleName(),
					"cleanExpiredApps failed");
		}
	}

	public static void saveApplications(Context context, List<String> plst) {
		getInstance();
		// plst must not be null, and an empty list writes nothing. All rows from one call share
		// the same timestamp, and a failed insert is logged and skipped so the rest still go in.
		if (plst.size() > 0) {
			long millis = System.currentTimeMillis();
			for (String packageName : plst) {
				try {
					ContentValues content = new ContentValues();
					content.put("package_name", packageName);
					content.put("last_check_time", millis);
					insert(context, AppListTable.class, content);
				} catch (Exception ex) {
					Logger.error(AppListStore.class.getSimpleName(),
							"saveApplications failed");
				}
			}
		}
	}

	public static void clearApplications(Context context) {
		getInstance();
		try {
			delete(context, AppListTable.class, null,
					null);
		} catch (Exception ex) {
			Logger.error(AppListStore.class.getSimpleName(), "clean failed");
		}
	}

	public static List<String> getAppPackageNames(Context context) {
		getInstance();
		return queryAppPackageNames(context);
	}

	private static List<String> queryAppPackageNames(Context context) {
		Cursor cursor = null;
		List<String> plst = new ArrayList<String>();

		try {
			cursor = query(context, AppListTable.class, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String packageName = cursor.getString(cursor
						.getColumnIndex("package_name"));
				plst.add(packageName);
			}
		} catch (Exception ex) {
			Logger.error(AppListStore.class.getSimpleName(),
					"getAppPackageNames failed");
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return plst;
	}
}
