/*
 * Keeps ad events in the table tb_event_ad of the SDK's database until they are reported.
 */
package com.selvinor.adeasy.inner.event

import android.content.ContentValues
import com.selvinor.adeasy.inner.database.AdEasyDbHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EventStore private constructor() {

    companion object {
        private const val TABLE = "tb_event_ad"

        val instance = EventStore()
    }

    /**
     * Stamps the record with the current time and stores it.
     */
    fun insert(record: EventRecord): Long {
        record.date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        val values = ContentValues().apply {
            put("event", record.event)
            put("adPlatform", record.adPlatform)
            put("adType", record.adType)
            put("state", record.state)
            put("date", record.date)
        }
        return AdEasyDbHelper.getInstance().insert(TABLE, null, values)
    }

    /**
     * The events not yet reported (state 0), oldest first.
     */
    fun getEvents(): List<EventRecord> {
        val records = mutableListOf<EventRecord>()
        AdEasyDbHelper.getInstance().query(
            "SELECT id, event, adPlatform, adType, state, date FROM $TABLE WHERE state = ? ORDER BY id",
            arrayOf("0")
        ).use { cursor ->
            while (cursor.moveToNext()) {
                records.add(EventRecord().apply {
                    id = cursor.getInt(0)
                    event = cursor.getString(1)
                    adPlatform = cursor.getString(2)
                    adType = cursor.getString(3)
                    state = cursor.getInt(4)
                    date = cursor.getString(5)
                })
            }
        }
        return records
    }

    fun updateState(id: Int, state: Int) {
        val values = ContentValues().apply { put("state", state) }
        AdEasyDbHelper.getInstance().update(TABLE, values, "id = ?", arrayOf(id.toString()))
    }
}
