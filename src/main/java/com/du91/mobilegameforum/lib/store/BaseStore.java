/*
 * Turns a table class into its content Uri, passes selections through the ContentResolver to the
 * provider, and reduces each write to a boolean. Table instances are made by reflection once per
 * class and shared by all stores.
 */
package com.du91.mobilegameforum.lib.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.du91.mobilegameforum.lib.store.table.BaseTable;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes a table through the app's content provider (the table's Uri).
 */
public abstract class BaseStore<T extends BaseTable> {
	/**
	 * Read and filled only inside the synchronized table(), and each class needs a public
	 * no-argument constructor.
	 */
	private static final Map<Class<?>, BaseTable> tables = new HashMap<Class<?>, BaseTable>();

	private static synchronized BaseTable table(Class<? extends BaseTable> table) {
		BaseTable instance = tables.get(table);
		if (instance == null) {
			try {
				instance = table.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException(table.getName(), e);
			}
			tables.put(table, instance);
		}
		return instance;
	}

	public final BaseTable getTable(Class<? extends BaseTable> table) {
		return table(table);
	}

	public static Cursor query(Context context, Class<? extends BaseTable> table, String selection,
			String[] selectionArgs, String sortOrder) {
		return context.getContentResolver().query(table(table).tableName, null, selection, selectionArgs, sortOrder);
	}

	public static boolean insert(Context context, Class<? extends BaseTable> table, ContentValues values) {
		// ADBProvider returns null when the insert fails, which gives false.
		return context.getContentResolver().insert(table(table).tableName, values) != null;
	}

	public static boolean update(Context context, Class<? extends BaseTable> table, ContentValues values,
			String selection, String[] selectionArgs) {
		// True only when at least one row changed; a selection that matches nothing gives false.
		return context.getContentResolver().update(table(table).tableName, values, selection, selectionArgs) > 0;
	}

	public static boolean delete(Context context, Class<? extends BaseTable> table, String selection,
			String[] selectionArgs) {
		return context.getContentResolver().delete(table(table).tableName, selection, selectionArgs) > 0;
	}
}
