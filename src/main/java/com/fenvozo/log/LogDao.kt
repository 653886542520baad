/*
 * The Room queries Log uses to store, list and delete event rows.
 */
package com.fenvozo.log

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface LogDao {
    @Insert
    fun insert(record: LogRecord)

    /**
     * Ordering by the generated id gives flush its batch in insertion order.
     */
    @Query("SELECT * FROM log ORDER BY id")
    fun getAll(): List<LogRecord>

    @Query("DELETE FROM log WHERE id IN (:ids)")
    fun delete(ids: List<Long>)
}
