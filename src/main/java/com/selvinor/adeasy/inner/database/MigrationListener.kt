package com.selvinor.adeasy.inner.database

import android.database.sqlite.SQLiteDatabase

/**
 * Told when the database is created or upgraded, after the SDK's own tables.
 */
interface MigrationListener {

    fun onCreate(db: SQLiteDatabase)

    fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int)
}
