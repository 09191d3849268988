/*
 * Converts contact definitions between the database row form and the domain form, in both
 * directions. mapTo turns the stored id into a domain id with Id.parse, and mapFrom writes that
 * id's value back. Every other field is copied unchanged, so the two mappings differ only in how
 * the id is handled.
 */
package com.fendevo.android.core.data.contact.local

import com.fendevo.android.core.database.models.contact.ContactDefinitionTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.ReverseMapper
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity

class ContactDefinitionLocalResponseMapper : Mapper<ContactDefinitionTable, ContactDefinitionEntity>,
    ReverseMapper<ContactDefinitionTable, ContactDefinitionEntity> {

    override fun mapTo(from: ContactDefinitionTable) = ContactDefinitionEntity(
        id = Id.parse(from.id),
        modified = from.modified,
        displayName = from.displayName,
        permissions = from.permissions,
        key = from.key,
        type = from.type,
        weight = from.weight,
        options = from.options
    )

    override fun mapFrom(to: ContactDefinitionEntity) = ContactDefinitionTable(
        id = to.id.value,
        modified = to.modified,
        displayName = to.displayName,
        key = to.key,
        permissions = to.permissions,
        type = to.type,
        weight = to.weight,
        options = to.options
    )
}
