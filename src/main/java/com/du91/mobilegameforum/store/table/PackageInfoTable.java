/*
 * Describes the package_info table of name and version text pairs that PackageInfoStore searches;
 * DBHelper creates it when upgrading from version 6 or 7.
 */
package com.du91.mobilegameforum.store.table;

import com.du91.mobilegameforum.lib.store.table.BaseTable;

public class PackageInfoTable extends BaseTable {
	@Override
	public final String getTableName() {
		return "package_info";
	}

	@Override
	public final String getCreateSql() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE IF NOT EXISTS package_info(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("name TEXT,")
				.append("version TEXT)");
		return buffer.toString();

	}
	
	@Override
	public final String getUniqueKey() {
		return "package_info";
	}
}
