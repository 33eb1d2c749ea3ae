/*
 * Opens the app's SQLite file mattDB.db at version 1 and keeps a single shared instance holding
 * its writable connection. The helper creates the note table the first time the file is made.
 * getInstance builds the instance lazily under a lock, and getDB hands out the open connection.
 */
package com.example.expert.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDataBase {

	private static String DATABASE_NAME = "mattDB.db";

	private static int DATABASE_VERSION = 1;

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDB;

	private static Context context;
	private static MyDataBase myDataBase = null;

	/**
	 * onUpgrade is empty, so raising DATABASE_VERSION leaves existing tables unchanged.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// 创建表
			db.execSQL(NoteTable.SQL_CREATE_TABLE);
		}

		@Override
		public synchronized SQLiteDatabase getWritableDatabase() {
			// 获取数据库连接
			return super.getWritableDatabase();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public SQLiteDatabase getDB() {
		return mDB;
	}

	public MyDataBase(Context context) {
		this.context = context;

		if (mDbHelper == null) {
			mDbHelper = new DatabaseHelper(context);
		}

		if (mDB == null) {
			// This opens or creates the file on disk, running onCreate on first creation, so the
			// constructor does I/O and can throw.
			mDB = mDbHelper.getWritableDatabase();
		}
		if (mDB != null && mDB.isOpen()) {
		}
	}

	public synchronized static MyDataBase getInstance(Context context) {
		// Only the first caller's context is used, and later contexts are ignored.
		if (myDataBase == null)
			myDataBase = new MyDataBase(context);
		return myDataBase;
	}
}
