/*
 * Closed set of publication states for an item, mapped to and from upper-case STATUS_ string
 * codes. toString writes the code and from parses it back, so from(Draft.toString()) returns
 * Draft, and the same round trip holds for every state.
 */
package com.fendevo.android.core.data.message.remote

import java.util.Locale

sealed class ItemStatus {
    object Draft: ItemStatus()
    object Scheduled: ItemStatus()
    object Published: ItemStatus()
    object Unpublished: ItemStatus()
    object Deleted: ItemStatus()
    object Unknown: ItemStatus()

    /**
     * The when needs no else branch because the sealed class lists all six objects.
     */
    override fun toString(): String {
        return when(this) {
            is Draft -> "STATUS_DRAFT"
            is Scheduled -> "STATUS_SCHEDULED"
            is Published -> "STATUS_PUBLISHED"
            is Unpublished -> "STATUS_UNPUBLISHED"
            is Deleted -> "STATUS_DELETED"
            is Unknown -> "STATUS_UNKNOWN"
        }
    }

    companion object {
        fun from(value: String?): ItemStatus {
            // Input is upper-cased with the default locale before matching; null or an
            // unrecognised code such as "status_live" falls through to Unknown.
            return when(value?.uppercase(Locale.getDefault())) {
                "STATUS_DRAFT" -> Draft
                "STATUS_SCHEDULED" -> Scheduled
                "STATUS_PUBLISHED" -> Published
                "STATUS_UNPUBLISHED" -> Unpublished
                "STATUS_DELETED" -> Deleted
                "STATUS_UNKNOWN" -> Unknown
                else -> Unknown
            }
        }
    }
}
