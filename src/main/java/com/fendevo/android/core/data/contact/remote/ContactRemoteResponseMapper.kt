/*
 * Turns a server contact into the domain form, filling missing dates with Date(0) and missing text
 * with empty strings. The thumbnail becomes the URI from its generateUri, or an empty string when
 * there is no thumbnail. Extras are kept twice: as JSON text written by Koin's ObjectMapper and as
 * the map itself. A missing map becomes empty in both forms, so the text parses back to the same
 * map in the local mapper.
 */
package com.fendevo.android.core.data.contact.remote

import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactEntity
import org.koin.java.KoinJavaComponent
import java.util.Date

class ContactRemoteResponseMapper : Mapper<ContactJson, ContactEntity> {
    override fun mapTo(from: ContactJson): ContactEntity =
        ContactEntity(
            Id.parse(from.id),
            MenuId.parse(from.menuId),
            from.modified ?: Date(0),
            from.deleted ?: Date(0),
            from.alias ?: "",
            from.username ?: "",
            from.thumbnail?.generateUri() ?: "",
            KoinJavaComponent.get<ObjectMapper>(ObjectMapper::class.java).writeValueAsString(from.extras ?: emptyMap<String, String>()),
            from.extras ?: emptyMap(),
        )
}
