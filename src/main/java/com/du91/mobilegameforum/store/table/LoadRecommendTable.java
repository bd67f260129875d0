/*
 * Describes the loadrecommend table of items with ids, subject, image, urls and start and end
 * times, using ggid as its unique key.
 */
package com.du91.mobilegameforum.store.table;

import com.du91.mobilegameforum.lib.store.table.BaseTable;

public class LoadRecommendTable extends BaseTable {

	@Override
	public final String getTableName() {
		return "loadrecommend";
	}

	@Override
	public final String getCreateSql() {
		StringBuffer buffer = new StringBuffer();
		// ggid has no default, so rows without it store NULL, and SQLite's UNIQUE lets many NULLs
		// coexist; duplicate non-null ggid values are rejected.
		buffer.append("CREATE TABLE IF NOT EXISTS loadrecommend(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("ggid INTEGER,")
				.append("subject TEXT,")
				.append("img TEXT,")
				.append("stat INTEGER,")
				.append("url TEXT,")
				.append("startime LONG,")
				.append("endtime LONG,")
				.append("pinurl TEXT,")
				.append("clickpingurl TEXT,")
				.append("isnow INTEGER,")
				.append(" UNIQUE(ggid))");
		return buffer.toString();

	}

	@Override
	public final String getUniqueKey() {
		return "ggid";
	}
}
