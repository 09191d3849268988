package com.fendevo.android.core.ui.fragment.link

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.link.LinkRepository
import com.fendevo.android.core.utils.isCancellation
import kotlinx.coroutines.Job

class LinkViewModel(
    private val repository: LinkRepository,
    private val mapper: LinkRowMapper,
    private val menuId: Int
) : BaseViewModel(repository) {

    val isMoreAvailable: LiveData<Boolean> = repository
        .isMoreAvailable()
        .asLiveData()

    override val _isLoading = MutableLiveData(false)

    private var currentPage = 0

    // Replacing the job cancels the one still running
    private var jobLoadingMore: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    val items = repository
        .linksForMenu(MenuId(menuId))
        .map { list ->
            list.map { mapper.mapTo(it) }
        }

    init {
        // The first page starts loading as soon as the model is created.
        refresh()
    }

    fun refresh() {
        // Resetting to 0 makes the next loadMore start again from page 1.
        currentPage = 0

        jobLoading = viewModelScope.launchHandled {
            repository.loadLinks(MenuId(menuId))
        }.apply {
            invokeOnCompletion { t ->
                // A cancelled job has already been replaced, so keep the current one
                if (!t.isCancellation) {
                    jobLoading = null
                }
            }
        }
    }

    fun loadMore() {
        // Nothing loads until isMoreAvailable has emitted true, and its value stays null until it
        // is observed, so an unobserved or pending value counts as "no more".
        if (isMoreAvailable.value != true) return

        jobLoadingMore = viewModelScope.launchHandled {
            // The page advances only once the request succeeds, so the first call after a refresh
            // asks for page 1 and a failed or cancelled page is asked for again.
            val nextPage = currentPage + 1
            repository.loadLinksMore(MenuId(menuId), nextPage)
            currentPage = nextPage
        }.apply {
            invokeOnCompletion { t ->
                // A cancelled job has already been replaced, so keep the current one
                if (!t.isCancellation) {
                    jobLoadingMore = null
                }
            }
        }
    }

    fun updateFlags(itemId: Int, isFavourite: Boolean) {
        viewModelScope.launchIgnoreExceptions {
            repository.updateFlags(MenuId(menuId), Id(itemId), true, true, isFavourite)
        }
    }
}
