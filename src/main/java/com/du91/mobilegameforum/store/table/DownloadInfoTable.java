/*
 * Describes the downloadinfo table that DownloadInfoStore reads and writes; file_size and status
 * are NOT NULL with no default, so every insert must supply both or SQLite rejects the row.
 */
package com.du91.mobilegameforum.store.table;

import com.du91.mobilegameforum.lib.store.table.BaseTable;

public class DownloadInfoTable extends BaseTable {

	@Override
	public final String getTableName() {
		return "downloadinfo";
	}

	@Override
	public final String getCreateSql() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE TABLE IF NOT EXISTS downloadinfo(")
				.append("_id INTEGER PRIMARY KEY,").append("name TEXT,")
				.append("icon TEXT,").append("pagename TEXT,")
				.append("url TEXT,").append("file_size INTEGER NOT NULL,")
				.append("path TEXT,").append("status INTEGER NOT NULL)");
		return buffer.toString();

	}
	
	@Override
	public final String getUniqueKey() {
		return "downloadinfo";
	}
}
