/*
 * Converts contacts between the database row form and the domain form. Reading a row also parses
 * its serialized extras as JSON into a string-to-string map, using the ObjectMapper fetched from
 * Koin on every call. Writing stores only the serialized text and drops the map. Reads therefore
 * yield both forms of extras, but only the text is ever persisted.
 */
package com.fendevo.android.core.data.contact.local

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.database.models.contact.ContactTable
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.ReverseMapper
import com.fendevo.android.core.domain.contact.ContactEntity
import org.koin.java.KoinJavaComponent

class ContactLocalResponseMapper : Mapper<ContactTable, ContactEntity>, ReverseMapper<ContactTable, ContactEntity> {
    /**
     * Jackson's readValue throws when the stored extras text is not valid JSON, and the exception
     * escapes mapTo; inside ContactLocalRepository's list mapping, one bad row fails the whole
     * read.
     */
    override fun mapTo(from: ContactTable): ContactEntity =
        ContactEntity(
            id = Id.parse(from.id),
            menuId = MenuId.parse(from.menuId),
            modified = from.modified,
            deleted = from.deleted,
            alias = from.alias,
            username = from.username,
            thumbnailHash = from.thumbnailHash,
            extras = from.extras,
            extrasMapped = KoinJavaComponent.get<ObjectMapper>(ObjectMapper::class.java)
                .readValue(from.extras, object : TypeReference<Map<String, String>>() {})
        )


    /**
     * Only the serialized extras are written, so the extras map and the serialized extras must agree
     * before saving.
     */
    override fun mapFrom(to: ContactEntity): ContactTable =
        ContactTable(
            id = to.id.value,
            menuId = to.menuId.value,
            modified = to.modified,
            deleted = to.deleted,
            alias = to.alias,
            username = to.username,
            thumbnailHash = to.thumbnailHash,
            extras = to.extras
        )
}
