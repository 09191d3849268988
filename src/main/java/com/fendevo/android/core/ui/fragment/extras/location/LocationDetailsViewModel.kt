/*
 * Builds display rows for one location by pairing its mapped details with every mapped definition,
 * posting the result as content. Both values are cached in public fields, so a later loadContent
 * call only fetches whichever one is still null. postContent needs both fields to be set, and
 * loadContent assigns them only after both fetches have succeeded.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.location.LocationRepository
import com.fendevo.android.core.ui.fragment.extras.ExtraRow
import com.fendevo.android.core.ui.fragment.extras.getExtraRow

/**
 * Gets Location definition data for a Location using two repository requests and mapping them together
 */

class LocationDetailsViewModel(
    private val repository: LocationRepository,
    private val mapper: LocationRowMapper,
    private val definitionMapper: LocationDefinitionRowMapper,
    private val menuId: MenuId,
    private val itemId: Id
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Public so the fragment can read the item's display name for its title.
     */
    var item: LocationRow? = null
    var definitions: List<LocationDefinitionRow>? = null
    private val _content = MutableLiveData<List<ExtraRow>>()
    val content: LiveData<List<ExtraRow>> = _content

    private fun postContent() {
        // Throwing inside the launched block leaves the content unposted.
        val item = item ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Item not found...")
        val definitions = definitions ?: throw IncrowdException(ErrorCodes.APP_ITEM_NOT_AVAILABLE, "Item not found...")
        // Builds one row per definition, in definition order; an empty definitions list posts an
        // empty list.
        _content.postValue(definitions.map { definition ->
            definition.getExtraRow(item)
        })
    }

    fun loadContent() {
        jobLoading =
            viewModelScope.launchHandled {
                // The requests run one after the other, so if the definitions request throws, the
                // location is never requested; after a full success, a second call fetches
                // nothing.
                val definitionsTask = definitions ?: repository.definitions().map {
                    definitionMapper.mapTo(it)
                }
                val itemTask = item ?: mapper.mapTo(repository.location(menuId, itemId))
                // Neither field is assigned until both values are ready, so a failed location
                // request also drops the freshly fetched definitions.
                definitions = definitionsTask
                item = itemTask
                postContent()
            }
        // Clears the job reference once it finishes, whether it completed, failed or was
        // cancelled.
        jobLoading?.invokeOnCompletion {
            jobLoading = null
        }
    }

}
