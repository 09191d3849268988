package com.fendevo.android.core.ui.fragment.extras.contact

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity
import com.fendevo.android.core.domain.contact.row

class ContactDefinitionRowMapper : Mapper<ContactDefinitionEntity, ContactDefinitionRow> {
    override fun mapTo(from: ContactDefinitionEntity): ContactDefinitionRow = from.row
}
