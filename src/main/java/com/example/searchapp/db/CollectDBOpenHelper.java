package com.example.searchapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the collect_us.db file and creates the collect table at schema version 1.
 */
public class CollectDBOpenHelper extends SQLiteOpenHelper {

	public CollectDBOpenHelper(Context context) {
		super(context, "collect_us.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// app_id is the primary key, so there is one row per app_id. CollectDBDao.save checks with
		// find before inserting. telephone is text, so a leading zero stays.
		db.execSQL("create table collect(app_id varchar(30) primary key ,icon varchar(30),name varchar(30),address varchar(30),telephone varchar(30))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
