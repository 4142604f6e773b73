/*
 * Defines the hippo_db SQLite database at version 1 and creates its two tables, every column of
 * type text, when a connection is first opened. The mediation columns are spelled like the fields
 * of AdRecord, which lets AdDao map rows to it by name.
 */
package com.dralelix.ad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HippoDbHelper extends SQLiteOpenHelper {
	private static HippoDbHelper instance;

	private HippoDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	private HippoDbHelper(Context context, String name) {
		this(context, name, null, 1);
	}

	public static synchronized HippoDbHelper getInstance(Context context) {
		if (instance == null) {

			instance = new HippoDbHelper(context, "hippo_db");
		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists mediation("
				+ "platform text,"
				+ "adType text,"
				+ "adId text ,"
				+ "type text,"
				+ "time text,"
				+ "hippoAdId text,"
				+ "adScene text"
				+ ")");

		db.execSQL("create table if not exists gourd("
				+ "platform text,"
				+ "ad_type text,"
				+ "ad_id text ,"
				+ "offer_id text ,"
				+ "type text,"
				+ "time text)");
	}

	/**
	 * Nothing runs on a version change; the version is fixed at 1 here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
