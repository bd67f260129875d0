/*
 * Describes the applist table: an auto-numbered id, a package name, and a required check time in
 * milliseconds, with package_name reported as its unique key.
 */
package com.du91.mobilegameforum.store.table;

import com.du91.mobilegameforum.lib.store.table.BaseTable;

public class AppListTable extends BaseTable {

	@Override
	public final String getTableName() {
		return "applist";
	}

	@Override
	public final String getCreateSql() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE IF NOT EXISTS applist(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("package_name TEXT,")
				.append("last_check_time INTEGER NOT NULL)");
		return buffer.toString();

	}
	
	@Override
	public final String getUniqueKey() {
		return "package_name";
	}
}
