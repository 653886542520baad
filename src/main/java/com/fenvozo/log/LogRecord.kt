package com.fenvozo.log

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored event: [LogEvent.toJSONObject]'s text, in the order it was added.
 */
@Entity(tableName = "log")
internal data class LogRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val event: String
)
