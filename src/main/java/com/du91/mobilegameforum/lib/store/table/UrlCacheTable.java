package com.du91.mobilegameforum.lib.store.table;

/**
 * One row per cached request: the cache key, where the answer came from and when it was saved
 * (the file itself lies in the request cache folder).
 */
public class UrlCacheTable extends BaseTable {

	@Override
	public final String getTableName() {
		return "requestcache";
	}

	@Override
	public final String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS requestcache(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "url_key TEXT,source_type TEXT,timestamp INTEGER DEFAULT 0, UNIQUE (url_key))";
	}

	@Override
	public final String getUniqueKey() {
		return "url_key";
	}
}
