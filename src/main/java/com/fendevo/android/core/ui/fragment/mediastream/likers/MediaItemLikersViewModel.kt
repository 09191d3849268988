/*
 * Loads the likers of one media item from the repository and publishes them as row models. Loading
 * starts when the model is created and can be repeated through refresh.
 */
package com.fendevo.android.core.ui.fragment.mediastream.likers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository

class MediaItemLikersViewModel(
    private val repository: MediaStreamRepository,
    private val mapper: MediaItemLikersRowMapper,
    private val menuId: MenuId,
    private val itemId: Id
) :
    BaseViewModel(repository) {

    val items = MutableLiveData<List<MediaItemUserRow>>()
    override val _isLoading = MutableLiveData(false)

    init {
        refresh()
    }

    fun refresh() {
        // postValue is used because the block may run off the main thread; the job is kept until
        // it completes.
        jobLoading = viewModelScope.launchHandled {
            val list = repository.loadLikersForItem(menuId, itemId)
            items.postValue(list.map { mapper.mapTo(it) })
        }
        jobLoading?.invokeOnCompletion {
            jobLoading = null
        }
    }
}
