/*
 * Loads locations, one location's details, and location extras definitions from the remote API,
 * then turns the responses into domain entities. Each service call runs inside BaseRemote's
 * deliverErrorCall, which unwraps the Retrofit Response into its body type. The location mapper
 * handles list and detail results, and the definition mapper handles definitions. For location
 * lists, the caller passes the last item it holds, and that item decides whether the full list or
 * only changes are requested.
 */
package com.fendevo.android.core.data.location.remote

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils.iso8601
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.PagedResponse
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.data.location.LocationRemoteDataSource
import com.fendevo.android.core.domain.location.LocationDefinitionEntity
import com.fendevo.android.core.domain.location.LocationEntity

class LocationRetrofitRemote internal constructor(
    private val service: LocationRetrofitService,
    private val mapper: LocationRemoteResponseMapper,
    private val mapperDefinition: LocationDefinitionResponseMapper
) : BaseRemote(), LocationRemoteDataSource {

    /**
     * Read from the current session on every access, so a session change applies to the next
     * definition request.
     */
    private val whitelabelId: Int
        get() = LibraryApp.getCurrent().currentSession.whitelabelId

    override suspend fun getLocations(
        menuId: Int,
        lastItem: LocationEntity?
    ): PagedResponse<LocationEntity> {

        val response: LocationGetResponses = deliverErrorCall {
            // Without a previous item, request the full list (count -1)
            val count = if(lastItem == null) -1 else null
            // With a lastItem, count is null and Retrofit drops it, so only changes since that
            // item's modified time are requested. If that item has no modified value, neither
            // filter is sent.
            service.getLocations(menuId, count, lastItem?.modified?.iso8601())
        }

        // A missing results list gives an empty page, and missing paging info is treated as no
        // more pages.
        val content = response.results?.map { mapper.mapTo(it) } ?: emptyList()
        return PagedResponse(content, response.pagingInfo?.isMoreAvailable ?: false)
    }

    override suspend fun getLocationDetails(menuId: Int, itemId: Int): LocationEntity {

        return deliverErrorCall {
            service.getLocationDetails(menuId, itemId)
        }.let { response ->
            response.location?.let {
                mapper.mapTo(it)
            }
        } ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Unable to parse/retrieve item from api")
    }

    override suspend fun getLocationDefinition(): PagedResponse<LocationDefinitionEntity> {
        val response: LocationDefinitionGetResponse = deliverErrorCall {
            service.getLocationDefinitionResponse(whitelabelId)
        }

        // Same null handling as location lists: empty content and no further pages.
        val content = response.definitions?.map { mapperDefinition.mapTo(it) } ?: emptyList()
        return PagedResponse(content, response.pagingInfo?.isMoreAvailable ?: false)

    }
}
