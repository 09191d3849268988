/*
 * Drives a paged search screen: the repository's item stream is mapped to rows and exposed as
 * LiveData, while refresh and loadMore ask the repository to load pages. Each load's Boolean
 * result is posted to isMoreAvailable, which gates later load-more requests. Refresh resets paging
 * to page 0 and drops any pending load-more.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.search.SearchEntity
import com.fendevo.android.core.domain.search.SearchRepository
import com.fendevo.android.core.domain.utility.ChangedFavourite
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

class SearchViewModel(
  private val repository: SearchRepository,
  internal val mapper: SearchRowMapper,
  private val menus: List<MenuId>,
  private val models: List<String>,
) : BaseViewModel() {

  private var currentPage: Int = 0

  private val _isMoreAvailable: MutableLiveData<Boolean> = MutableLiveData(false)
  val isMoreAvailable: LiveData<Boolean> = _isMoreAvailable

  override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

  private val _items: StateFlow<List<SearchEntity>> = repository.searchItems()

  /**
   * Built once at construction, and while observed it maps every repository emission to rows.
   */
  val items: LiveData<List<SearchRow>> = SearchRowFlow(
    flow = _items,
    model = this
  ).asLiveData()

  // Replacing the load-more job cancels the previous one
  private var jobLoadMore: Job? = null
    private set(value) {
      field?.cancel()
      field = value
    }

  init {
    // The first load uses an empty query and starts at page 0.
    refresh(query = "")
  }

  private fun load(query: String) {
    jobLoading = viewModelScope.launchHandled {
      val result = repository.loadSearch(query, currentPage, models, menus)
      _isMoreAvailable.postValue(result)
    }

    // Clears the reference when the job finishes, whether it succeeded, failed or was cancelled.
    jobLoading?.invokeOnCompletion { jobLoading = null }
  }

  fun refresh(query: String) {
    currentPage = 0
    _isMoreAvailable.value = false
    // Assigning null runs the setter, which cancels any in-flight load-more so it cannot advance
    // the page or post a stale result.
    jobLoadMore = null
    load(query = query)
  }

  fun loadMore(query: String) {
    // Skips when a load-more is already running or the last load reported no more pages, so
    // nothing loads until a load posts true.
    if (jobLoadMore == null && _isMoreAvailable.value != false) {
      jobLoadMore = viewModelScope.launchHandled {
        // The page advances only after the request succeeds, so the first load-more asks for page 1
        // after refresh loaded page 0.
        val nextPage = currentPage + 1
        val result = repository.loadSearch(query, nextPage, models, menus)
        currentPage = nextPage
        _isMoreAvailable.postValue(result)
      }

      jobLoadMore?.invokeOnCompletion { jobLoadMore = null }
    }
  }

  fun updateFlags(menuId: MenuId, itemId: Id, isFavourite: Boolean) {
    viewModelScope.launchIgnoreExceptions { repository.updateFlags(menuId, itemId, isFavourite) }
  }

  fun updateLocalFavourites(changedFavourite: ChangedFavourite) {
    viewModelScope.launchIgnoreExceptions { repository.updateLocal(changedFavourite) }
  }
}
