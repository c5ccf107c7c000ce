/*
 * Defines the browse-history table schema and how it is rebuilt. SQLiteOpenHelper calls onCreate
 * when the database file has no version yet. It calls onUpgrade when the stored version is lower
 * than the version passed to the constructor.
 */
package com.elrevan.mcd.db.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper  {

	public DataBaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion) {
		super(context, dbName, factory, dbVersion);
	}

	/**
	 * 创建数据库表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//用户阅读过的文章创表语句
		db.execSQL("CREATE TABLE IF NOT EXISTS " + DBConstant.TABLE_USER_NEWS_BROWSE_HISTORY + " ("
				+ DBConstant.KEY_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ DBConstant.KEY_MEMBER_ID + " NVARCHAR NOT NULL, "
				+ DBConstant.KEY_NEWS_ID + " NVARCHAR NOT NULL, "
				+ DBConstant.KEY_NEWS_TYPE + " NVARCHAR NOT NULL, "
				+ DBConstant.KEY_NEWS_CONTENT_TYPE + " NVARCHAR NOT NULL, "
				+ DBConstant.KEY_NEWS_TITLE + " NVARCHAR NOT NULL, "
				+ DBConstant.KEY_NEWS_PIC + " NVARCHAR DEFAULT NULL, "
				+ DBConstant.KEY_RELEASE_NAME + " NVARCHAR DEFAULT NULL, "
				+ DBConstant.KEY_UPDATE_TIME + " INTEGER NOT NULL, "
				+ DBConstant.KEY_CREATE_TIME + " INTEGER NOT NULL);");
	}

	/**
	 * 打开数据库调用此方法
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	/**
	 * oldVersion:数据库当前版本(安装的数据库版本)newVersion:数据库升级(提交)的新版本
	 * 数据库版本升高时回调此方法,删除旧表后重新建表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every stored history row, and onCreate then recreates it
		// empty. For example, raising DBManager's databaseVersion from 1 to 2 runs this once, on
		// the next open.
		db.execSQL("DROP TABLE IF EXISTS " + DBConstant.TABLE_USER_NEWS_BROWSE_HISTORY);
		onCreate(db);
	}

}
