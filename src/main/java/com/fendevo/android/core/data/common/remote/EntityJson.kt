/*
 * Base Jackson entity carrying an optional id and timestamps, with a helper that collects entity
 * ids.
 */
package com.fendevo.android.core.data.common.remote

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
open class EntityJson{

    var id: Int? = null
    var modified: Date? = null
    var created: Date? = null

    companion object {
        @JvmStatic
        fun <T: EntityJson> getIds(jsonObjects: List<T>): Set<Int?> {
            // Duplicate ids collapse; missing ids add one null entry.
            val ids = HashSet<Int?>()
            for (jsonObject in jsonObjects) {
                ids.add(jsonObject.id)
            }
            return ids
        }
    }

}
