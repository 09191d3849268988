/*
 * Room type converter that stores a Map<String, MenuGraphic> column as a JSON string, using the
 * ObjectMapper registered in Koin: from() serializes on write and to() parses on read.
 */
package com.fendevo.android.core.database.converters

import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.model.MenuGraphic
import org.koin.java.KoinJavaComponent

class MapMenuGraphicsConverter {
    @TypeConverter
    fun to(value: String): Map<String, MenuGraphic> {
        // Koin must already hold an ObjectMapper when Room reads such a column.
        return KoinJavaComponent.get<ObjectMapper>(ObjectMapper::class.java)
            .readValue(value, object : TypeReference<Map<String, MenuGraphic>>() {})
    }

    @TypeConverter
    fun from(value: Map<String, MenuGraphic>): String {
        return KoinJavaComponent.get<ObjectMapper>(ObjectMapper::class.java).writeValueAsString(value)
    }
}
