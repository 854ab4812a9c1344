/*
 * Opens the local SQLite database named and versioned by AppConfig. On first creation it makes two
 * tables: one for goods orders with phone, cabinet and box columns, and one for cabinet info with
 * coordinates stored as text.
 */
package com.brivoto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brivoto.config.AppConfig;

public final class DbHelper extends SQLiteOpenHelper {
	public DbHelper(Context context) {
		super(context, AppConfig.getDbName(), null, AppConfig.getDbVersion());
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.i("Demo", "CreateTable");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS T_GoodsList(_id INTEGER PRIMARY KEY AUTOINCREMENT,OrdID INTEGER,OrdNo VARCHAR(13), UserTel VARCHAR(11), UserPwd VARCHAR(8), CabNo VARCHAR(20),CabName NVARCHAR(255),CabAddress NVARCHAR(255), BoxNo VARCHAR(7),IsOpened VARCHAR(1),LSH VARCHAR(16),Belong VARCHAR(11))");
		db
				.execSQL("CREATE TABLE IF NOT EXISTS T_CabInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, CabName VARCHAR(50), CabNo VARCHAR(20),CabAddress NVARCHAR(255),Longitude VARCHAR(15), Latitude VARCHAR(15))");
	}

	/**
	 * Upgrades do nothing, so raising the version leaves the existing tables as they are.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}
}
