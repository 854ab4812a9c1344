/*
 * Wraps one writable database from DbHelper, opened in the constructor. executeSql runs statements
 * and prints any failure without rethrowing it. rawQuery lets exceptions through and returns a
 * Cursor that the caller must close.
 */
package com.brivoto.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DbManager {

	private DbHelper helper;
	private SQLiteDatabase database;

	public DbManager(Context context) {
		helper = new DbHelper(context);
		database = helper.getWritableDatabase();
	}

	public final void close() {
		try {
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 只对非查询直接生效，查询功能请使用rawQuery
	 */
	public final void executeSql(String sql) {
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final Cursor rawQuery(String sql) {
		return database.rawQuery(sql, null);
	}
}
