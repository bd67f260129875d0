/*
 * Describes the giftorder table, with fid as its unique key, alongside title, timing, status,
 * count, credit and notification columns.
 */
package com.du91.mobilegameforum.store.table;

import com.du91.mobilegameforum.lib.store.table.BaseTable;

public class GiftOrderTable extends BaseTable {

	@Override
	public final String getTableName() {
		return "giftorder";
	}

	@Override
	public final String getCreateSql() {
		StringBuffer buffer = new StringBuffer();
		// The LONG columns get NUMERIC affinity in SQLite, so whole numbers are stored as
		// integers. UNIQUE (fid) makes a second insert with an fid already present fail, and since
		// fid defaults to 0 only one row may omit it.
		buffer.append("CREATE TABLE IF NOT EXISTS giftorder(")
				.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append("fid LONG DEFAULT 0,")
				.append("title TEXT,")
				.append("startime LONG DEFAULT 0,")
				.append("endtime LONG DEFAULT 0,")
				.append("status INTEGER DEFAULT 0,")
				.append("litpic TEXT,")
				.append("total INTEGER DEFAULT 0,")
				.append("send INTEGER DEFAULT 0,")
				.append("type TEXT,")
				.append("extcredits1 INTEGER DEFAULT 0,")
				.append("extcredits2 INTEGER DEFAULT 0,")
				.append("isnotify INTEGER DEFAULT 0,")
				.append("notifytime LONG DEFAULT 0,")
				.append("isread INTEGER DEFAULT 0,")
				.append("addtime LONG DEFAULT 0")
				.append(", UNIQUE (fid))");
		return buffer.toString();
	}

	@Override
	public final String getUniqueKey() {
		return "fid";
	}

}
