/*
 * Opens the app database on first use and maps each content Uri's first path segment to a table
 * name. It runs queries and writes on that table directly and notifies observers of the Uri after
 * each write.
 */
package com.du91.mobilegameforum.lib.store;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.du91.mobilegameforum.lib.app.AbsApplication;

/**
 * Serves every table of the app's database (AbsApplication.createStore) under
 * content://authority/tableName.
 */
public class ADBProvider extends ContentProvider {
	private DatabaseHelperBase store;

	@Override
	public boolean onCreate() {
		return true;
	}

	/** Opened on first use: providers start before the Application's onCreate. */
	private synchronized SQLiteDatabase database() {
		if (store == null)
			store = ((AbsApplication) getContext().getApplicationContext()).createStore();
		return store.getWritableDatabase();
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = database().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
		// This lets the cursor reload when insert, update or delete later notify the same Uri.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/" + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = database().insert(table(uri), null, values);
		// SQLiteDatabase.insert returns -1 on failure, and returning null here makes
		// BaseStore.insert report false.
		if (id < 0)
			return null;
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = database().update(table(uri), values, selection, selectionArgs);
		// Observers are notified even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = database().delete(table(uri), selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
