/*
 * The row property builds a new ContactRow on each access, passing along every field of the
 * contact entity, extrasMapped included.
 */
package com.fendevo.android.core.domain.contact

import com.fendevo.android.core.ui.fragment.extras.contact.ContactRow

val ContactEntity.row get() = ContactRow(
  id = id,
  menuId = menuId,
  modified = modified,
  deleted = deleted,
  alias = alias,
  username = username,
  thumbnailHash = thumbnailHash,
  extras = extras,
  extrasMapped = extrasMapped,
)
