/*
 * Converts a contact entity into a display row through the contact domain package's row extension
 * property.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.contact.ContactEntity
import com.fendevo.android.core.domain.contact.row

class ContactRowMapper : Mapper<ContactEntity, ContactRow> {
    override fun mapTo(from: ContactEntity): ContactRow = from.row
}
