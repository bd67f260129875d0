/*
 * Collects table definitions, the cache table first and then the subclass's, and runs their CREATE
 * statements when SQLiteOpenHelper first creates the database.
 */
package com.du91.mobilegameforum.lib.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.du91.mobilegameforum.lib.store.table.BaseTable;
import com.du91.mobilegameforum.lib.store.table.UrlCacheTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the request cache table plus the tables the subclass registers.
 */
public abstract class DatabaseHelperBase extends SQLiteOpenHelper {
	private static final int VERSION = 8;

	private final List<BaseTable> tables = new ArrayList<BaseTable>();

	public DatabaseHelperBase(Context context, String dbName) {
		// Raising VERSION makes SQLiteOpenHelper treat an existing database as needing an upgrade.
		super(context, dbName, null, VERSION);
		registerTable(UrlCacheTable.class);
		// registerTables runs inside this constructor, before subclass fields are assigned, so it
		// must not rely on them.
		registerTables();
	}

	protected abstract void registerTables();

	protected final void registerTable(Class<? extends BaseTable> table) {
		try {
			tables.add(table.newInstance());
		} catch (Exception e) {
			throw new IllegalArgumentException(table.getName(), e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	protected final void createTables(SQLiteDatabase db) {
		// Tables are created in registration order, and the cache table's SQL uses IF NOT EXISTS.
		for (BaseTable table : tables)
			db.execSQL(table.getCreateSql());
	}

	protected final void dropTables(SQLiteDatabase db) {
		for (BaseTable table : tables)
			db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
	}
}
