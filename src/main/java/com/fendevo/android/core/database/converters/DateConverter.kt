package com.fendevo.android.core.database.converters

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores dates as epoch milliseconds in INTEGER columns.
 */
class DateConverter {
    /**
     * Only the instant is stored, with no time zone; 86400000 reads back as one day after the
     * epoch.
     */
    @TypeConverter
    fun fromDate(date: Date): Long = date.time

    @TypeConverter
    fun toDate(value: Long): Date = Date(value)
}
