/*
 * The row property builds a new ContactDefinitionRow on each access, passing along every field of
 * the definition entity.
 */
package com.fendevo.android.core.domain.contact

import com.fendevo.android.core.ui.fragment.extras.contact.ContactDefinitionRow

val ContactDefinitionEntity.row get() = ContactDefinitionRow(
  id = id,
  modified = modified,
  permissions = permissions,
  key = key,
  displayName = displayName,
  options = options,
  type = type,
  weight = weight,
)
