/*
 * Reads and changes download records in the downloadinfo table, turning each row into a
 * DownloadTask with its id, status, size, name, icon, pagename, url and path. Tasks are looked up
 * by status or by _id, and a task's file size can be updated or its row deleted by _id. Read
 * failures are printed, never thrown: the list query keeps rows read before the error, while the
 * single lookup returns null.
 */
package com.du91.mobilegameforum.store.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.lib.store.BaseStore;
import com.du91.mobilegameforum.store.table.DownloadInfoTable;

import java.util.ArrayList;
import java.util.List;

public final class DownloadInfoStore extends BaseStore<DownloadInfoTable> {

	private static DownloadInfoStore _instance = null;

	private DownloadInfoStore() {
		super();
	}

	/**
	 * Lazily creates the one instance; the static methods below do not call it.
	 */
	public static DownloadInfoStore getInstance() {
		if (_instance == null) {
			_instance = new DownloadInfoStore();
		}

		return _instance;
	}

	/**
	 * Returns every task whose status column equals downloadStatus, which is bound as text; an
	 * empty list means no match or a failure before the first row.
	 */
	public static List<DownloadTask> queryByStatus(Context context,
			int downloadStatus) {
		List<DownloadTask> lst = new ArrayList<DownloadTask>();
		String SELECTION = "status = ?";

		Cursor cursor = null;
		try {
			cursor = query(context, DownloadInfoTable.class, SELECTION,
					new String[] { String.valueOf(downloadStatus) }, null);
			while (cursor != null && cursor.moveToNext()) {
				DownloadTask task = new DownloadTask();
				task.id = cursor.getInt(cursor.getColumnIndex("_id"));
				task.status = cursor.getInt(cursor.getColumnIndex("status"));
				task.fileSize = cursor.getInt(cursor.getColumnIndex("file_size"));
				task.name = cursor.getString(cursor.getColumnIndex("name"));
				task.icon = cursor.getString(cursor.getColumnIndex("icon"));
				task.pageName = cursor
						.getString(cursor.getColumnIndex("pagename"));
				task.url = cursor.getString(cursor.getColumnIndex("url"));
				task.path = cursor.getString(cursor.getColumnIndex("path"));
				lst.add(task);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return lst;
	}

	public static boolean updateFileSize(Context context, int id, int fileSize) {
		String whereClause = "_id = ?";
		String[] whereArgs = { String.valueOf(id) };
		
		ContentValues content = new ContentValues();
		content.put("file_size", fileSize);
		
		// Returns the boolean result of the inherited update; only the file_size column changes,
		// and the other columns keep their values.
		return update(context, DownloadInfoTable.class, content, whereClause, whereArgs);
	}
	
	public static boolean deleteById(Context context, int id) {
		String whereClause = "_id = ?";
		String[] whereArgs = { String.valueOf(id) };

		// Returns the inherited delete's result for the row with this _id.
		return delete(context, DownloadInfoTable.class, whereClause, whereArgs);
	}

	public static DownloadTask getById(Context context, int id) {
		String whereClause = "_id = ?";
		String[] whereArgs = { String.valueOf(id) };

		DownloadTask task = null;
		Cursor cursor = null;
		try {
			cursor = query(context, DownloadInfoTable.class, whereClause,
					whereArgs, null);
			// _id is the primary key, so at most one row matches and only that row is read; no
			// match leaves task null.
			if (cursor != null && cursor.moveToNext()) {
				task = new DownloadTask();
				task.id = cursor.getInt(cursor.getColumnIndex("_id"));
				task.status = cursor.getInt(cursor.getColumnIndex("status"));
				task.fileSize = cursor.getInt(cursor.getColumnIndex("file_size"));
				task.name = cursor.getString(cursor.getColumnIndex("name"));
				task.icon = cursor.getString(cursor.getColumnIndex("icon"));
				task.pageName = cursor
						.getString(cursor.getColumnIndex("pagename"));
				task.url = cursor.getString(cursor.getColumnIndex("url"));
				task.path = cursor.getString(cursor.getColumnIndex("path"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// a partly read row is not returned
			task = null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return task;
	}
}
