/*
 * Exposes one menu's media items from the repository as mapped LiveData and launches repository
 * loads, likes and deletes in viewModelScope. Filters form a stack whose last entry is the active
 * filter passed to each call. Refresh, newer-item loads, deletes and like toggles share
 * jobLoading, while loadMore keeps its own job.
 */
package com.fendevo.android.core.ui.fragment.mediastream.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import com.fendevo.android.core.utils.isCancellation

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map

class MediaStreamListViewModel(
	internal val repository: MediaStreamRepository,
	internal val mapper: MediaItemRowMapper,
	internal val menuId: MenuId,
	private val initialFilter: String?
) : BaseViewModel(repository) {

	private var jobLoadingMore: Job? = null

	val isMoreAvailable = repository.isMoreAvailable().asLiveData()

	private val filterList = mutableListOf<String>()

	override val _isLoading = MutableLiveData(false)

	/**
	 * filterList is declared above, so it exists but is still empty here, and the flow is
	 * requested with a null filter.
	 */
	private val _items = repository.mediaItemsForMenu(
		menuId,
		filter = getFilterOrNull()
	)
	val items = _items.map { itemList -> itemList.map { mapper.mapTo(it) } }.asLiveData()

	init {
		if (initialFilter != null) {
			setFilter(initialFilter)
		} else {
			refresh()
		}
	}

	fun getFilterOrNull(): String? = filterList.lastOrNull()

	/**
	 * With an initial filter, the bottom entry cannot be cleared: ["a"] gives false, while
	 * ["a","b"] gives true.
	 */
	val canCleanFilter: Boolean
		get() {
			return if (initialFilter != null) {
				filterList.size > 1 && filterList.lastOrNull() != null
			}
			else {
				filterList.lastOrNull() != null
			}
		}

	/**
	 * Cancels any running load-more so only the latest one proceeds.
	 */
	private fun setJobLoadingMore(v: Job) {
		jobLoadingMore?.cancel()
		jobLoadingMore = v
	}

	fun refresh() {
		jobLoading = viewModelScope.launchHandled {
			// A null anchor loads from the newest end rather than after a known item.
			repository.loadNewerItems(menuId, null, getFilterOrNull())
		}
		jobLoading?.invokeOnCompletion {
			// A cancelled job keeps the field as it is.
			if (!it.isCancellation) {
				jobLoading = null
			}
		}
	}

	fun loadNewerItems() {
		jobLoading = viewModelScope.launchHandled {
			repository.loadNewerItems(
				menuId,
				items.value?.firstOrNull()?.content,
				getFilterOrNull()
			)
		}
		jobLoading?.invokeOnCompletion {
			if (!it.isCancellation) {
				jobLoading = null
			}
		}
	}

	fun loadMore() {
		setJobLoadingMore(
			viewModelScope.launchHandled {
				val oldItem = items.value?.lastOrNull()?.content
				// An empty list or a last item without more available skips the request.
				if (oldItem != null && oldItem.isMoreAvailable) {
					repository.loadOlderItems(menuId, oldItem, getFilterOrNull())
				}
			}
		)
		jobLoadingMore?.invokeOnCompletion {
			if (!it.isCancellation) {
				jobLoadingMore = null
			}
		}
	}

	fun syncItemsLikes(list: List<MediaItemRow>) {
		viewModelScope.launchHandled {
			// The flag tells the repository whether a filtered view is active.
			repository.syncLikesForItems(menuId, list.map { it.content }, getFilterOrNull() != null)
		}
	}

	fun deleteItem(itemRow: MediaItemRow) {
		jobLoading = viewModelScope.launchHandled {
			repository.deleteMediaItem(itemRow.content, getFilterOrNull() != null)
		}
		jobLoading?.invokeOnCompletion {
			if (!it.isCancellation) {
				jobLoading = null
			}
		}
	}

	fun toggleLike(itemRow: MediaItemRow) {
		jobLoading = viewModelScope.launchHandled {
			repository.toggleLikeMediaItem(
				itemRow.content,
				getFilterOrNull() != null
			)
		}
		jobLoading?.invokeOnCompletion {
			if (!it.isCancellation) {
				jobLoading = null
			}
		}
	}

	fun setFilter(filter: String) {
		// Pushing the active filter again is ignored, so "x" set twice leaves one entry.
		if (getFilterOrNull() == filter) {
			return
		}
		filterList.add(filter)
		refresh()
	}

	fun removeFilter() {
		filterList.removeLastOrNull()

		// An emptied stack switches the repository back to unfiltered data instead of reloading.
		if (getFilterOrNull() != null) {
			refresh()
		} else {
			repository.setNotFilteredData()
		}
	}
}
