/*
 * Opens one writable database through the HippoDbHelper singleton on first use and hands that same
 * connection to every caller, such as AdDao.
 */
package com.dralelix.ad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class AdDatabaseManager {
	private SQLiteDatabase database;
	private HippoDbHelper helper;
	private static AdDatabaseManager instance;

	private AdDatabaseManager(Context context) {
		helper = HippoDbHelper.getInstance(context);
		if (database == null) {
			database = helper.getWritableDatabase();
		}
	}

	/**
	 * The first Context passed is the one used; later ones are ignored.
	 */
	public static AdDatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdDatabaseManager(context);
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return this.database;
	}

}
