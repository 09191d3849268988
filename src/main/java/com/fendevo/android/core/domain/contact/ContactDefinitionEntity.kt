package com.fendevo.android.core.domain.contact

import com.fendevo.android.core.domain.Id

import java.util.Date

/**
 * A user-definable set of data that is used to store various data sets associated with a User, Contact, etc.
 */
data class ContactDefinitionEntity(
  /**
   * The definition ID
   */
  val id: Id,
  /**
   * The last modified date
   */
  val modified: Date,
  /**
   * The permissions
   */
  val permissions: Int,
  /**
   * The reference key for this definition
   */
  val key: String,
  /**
   * The display name of the label
   */
  val displayName: String,
  /**
   * The options (if any) for this definition
   */
  val options: String,
  /**
   * The type of this definition
   */
  val type: String,
  /**
   * The weight/position of this definition in the definitions list
   */
  val weight: Int,
)
