package com.du91.mobilegameforum.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.du91.mobilegameforum.lib.store.DatabaseHelperBase;
import com.du91.mobilegameforum.lib.store.table.BaseTable;
import com.du91.mobilegameforum.store.table.AppListTable;
import com.du91.mobilegameforum.store.table.DownloadInfoTable;
import com.du91.mobilegameforum.store.table.GiftOrderTable;
import com.du91.mobilegameforum.store.table.LoadRecommendTable;
import com.du91.mobilegameforum.store.table.MyGameTable;
import com.du91.mobilegameforum.store.table.PackageInfoTable;

public class DBHelper extends DatabaseHelperBase {

	public DBHelper(Context context) {
		super(context, "com_du91_mobilegameforum_3.db");
	}

	@Override
	protected final void registerTables() {
		registerTable(GiftOrderTable.class);
		registerTable(AppListTable.class); 
		registerTable(LoadRecommendTable.class);
		registerTable(MyGameTable.class);
		registerTable(DownloadInfoTable.class);
		registerTable(PackageInfoTable.class);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// An unchanged version needs no schema work.
		if (oldVersion == newVersion)
			return;

		// Version 6 adds the download table and goes on to 7, which adds the package info table;
		// both keep existing rows. Any other old version drops and recreates every table, losing
		// all stored data; if that fails, the transaction rolls back and the old tables stay.
		switch (oldVersion) {
		case 6:
			BaseTable table = new DownloadInfoTable();
			String sql = table.getCreateSql();
			if (sql != null) {
				db.execSQL(sql);
			}
		case 7:
			table = new PackageInfoTable();
			sql = table.getCreateSql();
			if (sql != null) {
				db.execSQL(sql);
			}
			break;
		default:
			db.beginTransaction();
			try {
				dropTables(db);
				createTables(db);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}
}
