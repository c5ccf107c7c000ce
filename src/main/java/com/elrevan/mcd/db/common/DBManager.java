/*
 * Keeps one shared manager that opens the named SQLite database. Each openDatabase call goes
 * through a newly built DataBaseHelper.
 */
package com.elrevan.mcd.db.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {

	public int databaseVersion = 1; // 默认数据库版本是1

	public static DBManager instance = null;

	public String databaseName;

	public Context appContext = null;


	public DBManager(Context context) {
		this.appContext = context;
	}

	public static DBManager getInstance(Context context, String dbName) {
		if (instance == null) {
			// Only the first caller's context is kept; contexts passed in later calls are ignored.
			instance = new DBManager(context);
		}
		// The name is overwritten on every call, so the most recent caller's name decides which
		// file openDatabase opens.
		instance.databaseName = dbName;
		return instance;
	}

	// 关闭数据库和cursor
	public void closeDatabase(SQLiteDatabase db, Cursor cursor) {
		if (db != null) {
			db.close();
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 打开数据库
	 */
	public SQLiteDatabase openDatabase() {
		return getDatabaseHelper().getWritableDatabase();
	}

	public DataBaseHelper getDatabaseHelper() {
		return new DataBaseHelper(appContext, databaseName,
				null, databaseVersion);
	}

}
