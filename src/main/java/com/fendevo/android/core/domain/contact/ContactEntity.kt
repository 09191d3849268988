package com.fendevo.android.core.domain.contact

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId

import java.util.Date

/**
 * The data related to a Contact
 */
data class ContactEntity(
  /**
   * The internal ID of the contact
   */
  val id: Id,
  /**
   * The unique ID of the menu.
   * It is possible for the same item to be in multiple menus with different IDs.
   * Their UUIDs will match to enable cross-referencing
   */
  val menuId: MenuId,
  /**
   * The date-time that the item was created/last modified
   */
  val modified: Date,
  /**
   * The date-time the contact was deleted
   */
  val deleted: Date,
  /**
   * The display value of the contact. For most contact lists this is the business name, for some this is another user's name
   */
  val alias: String,
  /**
   * The full name of the contact.
   */
  val username: String,
  /**
   * The hash/checksum of the thumbnail
   */
  val thumbnailHash: String,
  /**
   * The JSON-encoded string that represents the formatted values of the definition associated with this contact
   */
  val extras: String,
  /**
   * The extra Data values for the contact
   * Parsed from [extras]
   */
  val extrasMapped: Map<String, String>,
)
