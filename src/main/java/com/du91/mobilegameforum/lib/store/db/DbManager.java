/*
 * A single shared store for the request cache table that looks a record up by its cache key.
 */
package com.du91.mobilegameforum.lib.store.db;

import android.content.Context;
import android.database.Cursor;

import com.du91.mobilegameforum.lib.store.BaseStore;
import com.du91.mobilegameforum.lib.store.table.UrlCacheTable;

/**
 * Store of the request cache records.
 */
public final class DbManager extends BaseStore<UrlCacheTable> {
	private static final DbManager instance = new DbManager();

	private DbManager() {
	}

	public static DbManager getInstance() {
		return instance;
	}

	public Cursor queryByUrlKey(Context context, String urlKey) {
		// The key is bound as an argument, and url_key is UNIQUE, so the cursor has at most one
		// row.
		return query(context, UrlCacheTable.class, "url_key=?", new String[] { urlKey }, null);
	}
}
