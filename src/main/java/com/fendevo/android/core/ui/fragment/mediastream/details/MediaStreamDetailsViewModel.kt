/*
 * Loads one media item for a menu and item id, maps it to a row and publishes it through `item`,
 * and also loads the menu once. Construction starts both loads at the same time. `refresh` stores
 * its coroutine in `jobLoading` and clears that field when the job ends without cancellation.
 * `toggleLike` sends the row's content to the repository and posts the mapped result as the new
 * item.
 */
package com.fendevo.android.core.ui.fragment.mediastream.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaItemRow
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaItemRowMapper
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.isCancellation

class MediaStreamDetailsViewModel(
	private val repository: MediaStreamRepository,
	private val menuRepository: MenuRepository,
	private val mapper: MediaItemRowMapper,
	private val menuId: MenuId,
	private val itemId: Id
) : BaseViewModel(repository) {

	override val _isLoading = MutableLiveData(false)

	private val _item = MutableLiveData<MediaItemRow?>()
	val item: LiveData<MediaItemRow?> = _item

	/**
	 * This is a plain property set inside a coroutine, so it reads null until `fetchMenu`
	 * finishes, and it gives no notice when it changes.
	 */
	var menu: MenuRow? = null

	init {
		refresh()
		fetchMenu()
	}

	private fun fetchMenu() {
		viewModelScope.launchHandled {
			menu = menuRepository.menu(menuId)?.let { MenuRow.fromEntity(it) }
		}
	}

	fun refresh() {
		jobLoading = viewModelScope.launchHandled {
			// When the repository returns null, nothing is posted and `_item` keeps its previous
			// value.
			repository.loadMediaItem(menuId, itemId)?.let {
				_item.postValue(mapper.mapTo(it))
			}
		}
		// Clear the loading job once it finishes, unless it was cancelled
		jobLoading?.invokeOnCompletion { throwable ->
			if (throwable.isCancellation().not()) {
				jobLoading = null
			}
		}
	}

	fun toggleLike(itemRow: MediaItemRow) {
		viewModelScope.launchHandled {
			// Unlike `refresh`, this posts the mapped repository result without a null check, so
			// the displayed item becomes whatever the toggle returns, not the passed-in `itemRow`.
			repository.toggleLikeMediaItem(itemRow.content, false).let {
				_item.postValue(mapper.mapTo(it))
			}
		}
	}
}
