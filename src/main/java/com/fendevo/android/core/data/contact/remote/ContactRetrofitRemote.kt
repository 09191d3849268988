/*
 * Fetches a paged contact list, a single contact's details and the whitelabel's contact
 * definitions from the Retrofit service. Each call passes through deliverErrorCall from BaseRemote
 * and is then mapped to domain entities. Paging is driven by the caller: the modified time of the
 * last item it holds becomes the modified_since filter for the next page.
 */
package com.fendevo.android.core.data.contact.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.iso8601
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.contact.ContactRemoteDataSource
import com.fendevo.android.core.domain.contact.ContactEntity

class ContactRetrofitRemote(
    private val service: ContactRetrofitService,
    private val mapper: ContactRemoteResponseMapper,
    private val mapperDefinition: ContactDefinitionResponseMapper
) : BaseRemote(), ContactRemoteDataSource {
    /**
     * Read from the current session on every access, so the definition request follows whichever
     * session is active at call time.
     */
    private val whitelabelId: Int
        get() = LibraryApp.getCurrent().currentSession.whitelabelId

    override suspend fun getContacts(menuId: Int, lastItem: ContactEntity?): PagedResponse<ContactEntity> {
        // Null on the first page, so the modified_since filter is left out of the request.
        val modified = lastItem?.modified?.iso8601()
        // Only the first request (no last item) sends a count of -1
        val count = if (lastItem == null) -1 else null
        val responses = deliverErrorCall { service.getContacts(menuId, count, modified) }
        val entities = (responses.results ?: emptyList()).map { mapper.mapTo(it) }
        // A missing pagingInfo counts as no further pages.
        val hasMore = responses.pagingInfo?.isMoreAvailable() ?: false
        return PagedResponse(entities, hasMore)
    }

    /**
     * A response without a contact throws instead of returning null.
     */
    override suspend fun getContactDetails(menuId: Int, contactId: Int) = let {
        deliverErrorCall {
            service.getContactDetails(menuId, contactId)
        }.contact?.let {
            mapper.mapTo(it)
        } ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Unable to parse/retrieve item from api")
    }

    override suspend fun getContactDefinition() = let {
        val responses = deliverErrorCall {
            service.getContactDefinitionResponse(whitelabelId)
        }
        // A null definitions list gives an empty page rather than an error.
        val entities = (responses.definitions ?: emptyList()).map { mapperDefinition.mapTo(it) }
        val hasMore = responses.pagingInfo?.isMoreAvailable() ?: false
        PagedResponse(entities, hasMore)
    }
}
