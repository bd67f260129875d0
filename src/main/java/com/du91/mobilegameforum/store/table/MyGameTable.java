/*
 * Describes the mygame table of games with name, icon, version, pagename, fid and kaid, treating
 * fid as the unique key.
 */
package com.du91.mobilegameforum.store.table;

import com.du91.mobilegameforum.lib.store.table.BaseTable;

public class MyGameTable extends BaseTable {

	@Override
	public final String getTableName() {
		return "mygame";
	}

	@Override
	public final String getCreateSql() {
		StringBuffer buffer = new StringBuffer();
		// fid defaults to 0 and is UNIQUE, so at most one row can leave it unset.
		buffer.append("CREATE TABLE IF NOT EXISTS mygame(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("name TEXT,")
				.append("icon TEXT,")
				.append("version INTEGER DEFAULT 0,")
				.append("pagename TEXT,")
				.append("fid INTEGER DEFAULT 0,")
				.append("kaid INTEGER DEFAULT 0")
				.append(", UNIQUE(fid))");

		return buffer.toString();

	}

	@Override
	public final String getUniqueKey() {
		return "fid";
	}

}
