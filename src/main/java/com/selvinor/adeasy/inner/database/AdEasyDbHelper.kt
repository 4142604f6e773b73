/*
 * Opens and creates the "adEasy" SQLite database, holding one shared helper in the companion
 * object. getOrCreate must run before getInstance or any query, insert or update, because the
 * lateinit field is unset until then. The data methods go through getInstance() rather than this,
 * so every helper writes to the latest shared instance. Creating the database builds tb_event_ad
 * and then hands off to migrationListener. Upgrades are left entirely to that listener.
 */
package com.selvinor.adeasy.inner.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class AdEasyDbHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) :
    SQLiteOpenHelper(
        context,
        name,
        factory,
        version
    ) {

    companion object {
        private lateinit var mDataBaseHelper: AdEasyDbHelper

        /**
         * Each call builds a new helper with version 1 and replaces the stored one. The database
         * itself opens lazily on the first data call.
         */
        fun getOrCreate(context: Context): AdEasyDbHelper {
            mDataBaseHelper = AdEasyDbHelper(
                context,
                "adEasy",
                null,
                1
            )
            return getInstance()
        }

        @JvmStatic
        fun getInstance(): AdEasyDbHelper {
            return mDataBaseHelper
        }

        /**
         * Must be assigned before the first data call opens the database, or its onCreate is never
         * invoked for that file.
         */
        var migrationListener: MigrationListener? = null
    }


    /**
     * The returned Cursor stays open until the caller closes it.
     */
    fun query(sql: String?, args: Array<String>?): Cursor {
        return getInstance().writableDb().rawQuery(sql, args)
    }

    fun insert(table: String?, nullColumnHack: String?, values: ContentValues?): Long {
        return getInstance().writableDb().insert(table, nullColumnHack, values)
    }

    fun update(
        table: String?,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<String>?
    ): Int {
        return getInstance().writableDb().update(
            table, values, whereClause,
            whereArgs
        )
    }

    /**
     * The first access opens or creates the database file, which is when onCreate or onUpgrade
     * runs.
     */
    private fun writableDb(): SQLiteDatabase {
        return writableDatabase
    }

    /**
     * Runs only when the database file does not exist yet. The event table is created before the
     * listener, so the listener can rely on it.
     */
    override fun onCreate(db: SQLiteDatabase) {
        onCreateEventTb(db)
        migrationListener?.onCreate(db)
    }

    @Suppress("SameParameterValue")
    private fun onCreateEventTb(db: SQLiteDatabase) {
        val createEventTableSql = "CREATE TABLE tb_event_ad (" +
                " id INTEGER PRIMARY KEY AUTOINCREMENT," + // 主键
                "event varchar(16)," +
                "adPlatform varchar(16)," + // 广告平台
                "adType varchar(8) ," +
                "state INTEGER," +
                "date varchar(19)" +
                ");"
        db.execSQL(createEventTableSql)

    }

    /**
     * With no listener set, nothing changes here, though SQLite still records the new version.
     */
    override fun onUpgrade(
        database: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        migrationListener?.onUpgrade(
            database,
            oldVersion,
            newVersion
        )
    }

}
