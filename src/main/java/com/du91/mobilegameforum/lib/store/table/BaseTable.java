package com.du91.mobilegameforum.lib.store.table;

import android.net.Uri;

/**
 * One table of the app's database. tableName is the content Uri through which the stores reach
 * it (the app's provider, ADBProvider, serves every registered table).
 */
public abstract class BaseTable {
	private static final String AUTHORITY = "com.du91.mobilegameforum.db";

	public final Uri tableName = Uri.parse("content://" + AUTHORITY + "/" + getTableName());

	public abstract String getTableName();

	public abstract String getCreateSql();

	public abstract String getUniqueKey();
}
