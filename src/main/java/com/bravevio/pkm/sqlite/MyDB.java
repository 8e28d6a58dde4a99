package com.bravevio.pkm.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database of liked wallpapers: one record, the wallpaper's URL, per like.
 */
public class MyDB extends SQLiteOpenHelper {

	static final String TABLE = "liked";

	public MyDB(Context context) {
		super(context, "wallpp.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores one record holding url. The activity makes a new MyDB each time, so this closes it. */
	public void createRecords(String url) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		getWritableDatabase().insert(TABLE, null, values);
		close();
	}
}
