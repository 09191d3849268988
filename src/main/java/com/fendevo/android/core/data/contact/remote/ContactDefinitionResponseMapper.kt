/*
 * Turns a definition from server JSON into the domain form, giving each missing field a default. A
 * missing modified becomes Date(0), missing numbers become zero and missing text becomes an empty
 * string. The id gets no default and goes straight to Id.parse.
 */
package com.fendevo.android.core.data.contact.remote

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.contact.ContactDefinitionEntity
import java.util.Date

class ContactDefinitionResponseMapper :
    Mapper<ContactDefinitionJson, ContactDefinitionEntity> {
    override fun mapTo(from: ContactDefinitionJson): ContactDefinitionEntity =
        ContactDefinitionEntity(Id.parse(from.id),
            from.modified ?: Date(0),
            from.permissions ?: 0,
            from.key ?: "",
            from.displayName ?: "",
            from.options ?: "",
            from.type ?: "",
            from.weight ?: 0,
        )
}
