/*
 * Exposes saved items as mapped rows and drives paged loading into the repository. Rows follow the
 * repository's state flow, so they change on any repository update, not only after a load. refresh
 * resets to page zero and loads, while loadMore moves on one page only while more data is reported
 * and no load job is tracked. Flag and favourite updates are launched in viewModelScope without
 * being tracked.
 */
package com.fendevo.android.core.ui.fragment.saved

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.saved.SavedEntity
import com.fendevo.android.core.domain.saved.SavedRepository
import com.fendevo.android.core.domain.utility.ChangedFavourite
import kotlinx.coroutines.flow.StateFlow

class SavedViewModel(
    private val repository: SavedRepository,
    internal val mapper: SavedRowMapper,
    private val menus: List<MenuId>, private val models: List<String>
) : BaseViewModel() {

    private var currentPage = 0

    private val _isMoreAvailable = MutableLiveData(false)
    val isMoreAvailable: LiveData<Boolean> = _isMoreAvailable

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _items: StateFlow<List<SavedEntity>> = repository.savedItems()
    val items: LiveData<List<SavedRow>> =
        SavedRowFlow(_items, this).asLiveData()

    init {
        // Runs after items is set up, so the first page loads with an empty query as soon as the
        // model exists.
        refresh("")
    }

    private fun load(query: String) {
        val job = viewModelScope.launchHandled {
            _isMoreAvailable.postValue(repository.loadSaved(query, currentPage, models, menus))
        }
        jobLoading = job
        job.invokeOnCompletion {
            // The identity check keeps a newer job's reference when an older job finishes after a
            // refresh has replaced it.
            if (jobLoading === job) jobLoading = null
        }
    }

    fun refresh(query: String) {
        currentPage = 0
        // Set at once, not posted, so loadMore cannot move past page zero before the new first
        // load reports.
        _isMoreAvailable.value = false
        load(query)
    }

    fun loadMore(query: String) {
        if (_isMoreAvailable.value == false || jobLoading != null) return
        currentPage++
        load(query)
    }


    fun updateFlags(menuId: MenuId, itemId: Id, isFavourite: Boolean) {
        viewModelScope.launchIgnoreExceptions {
            repository.updateFlags(menuId, itemId, isFavourite)
        }
    }

    fun updateLocalFavourites(changedFavourite: ChangedFavourite) {
        viewModelScope.launchIgnoreExceptions {
            repository.updateLocal(changedFavourite)
        }
    }

}
