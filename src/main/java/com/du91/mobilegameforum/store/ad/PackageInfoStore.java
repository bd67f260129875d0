/*
 * Looks up a package_info row by package name and version and returns it as a DownloadPair, with
 * key holding the name and value the version.
 */
package com.du91.mobilegameforum.store.ad;

import android.content.Context;
import android.database.Cursor;

import com.du91.mobilegameforum.download.model.DownloadPair;
import com.du91.mobilegameforum.lib.store.BaseStore;
import com.du91.mobilegameforum.store.table.PackageInfoTable;

public final class PackageInfoStore extends BaseStore<PackageInfoTable> {

	public static PackageInfoStore instance;

	public static DownloadPair queryByNameAndVersion(Context context,
			String packageName, String version) {
		DownloadPair data = null;
		Cursor cursor = null;
		try {
			cursor = query(context, PackageInfoTable.class,
					"name =? and version =?",
					new String[] { packageName, version }, null);
			// If several rows match, each one overwrites data, so the last row read is returned;
			// no match or an error returns null.
			while (cursor != null && cursor.moveToNext()) {
				data = new DownloadPair();
				data.key = cursor.getString(cursor.getColumnIndex("name"));
				data.value = cursor.getString(cursor.getColumnIndex("version"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			data = null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return data;
	}

	/**
	 * Lazily creates the instance kept in the public field.
	 */
	public static PackageInfoStore getInstance() {
		if (instance == null) {
			instance = new PackageInfoStore();
		}

		return instance;
	}

}
