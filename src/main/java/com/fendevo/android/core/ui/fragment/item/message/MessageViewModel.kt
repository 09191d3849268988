/*
 * Drives one menu's message list: creating it starts a full load, and it exposes repository flows
 * as LiveData for the mapped rows and for whether more pages exist. Full loads and load-more
 * requests run as separate jobs, refresh cancels any pending load-more before reloading.
 */
package com.fendevo.android.core.ui.fragment.item.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.message.MessageRepository
import com.fendevo.android.core.utils.isCancellation
import kotlinx.coroutines.Job

class MessageViewModel(

    private val repository: MessageRepository,
    private val mapper: MessageRowMapper,
    private val menuId: MenuId,
    private val layoutExtra: String

) : BaseViewModel(repository) {

    private var jobLoadMore: Job? = null
        set(value) {
            // Any assignment, including null, cancels the previous job first, so only one
            // load-more job is tracked.
            field?.cancel()
            field = value
        }

    override val _isLoading = MutableLiveData(false)

    // Paging
    val isMoreAvailable: LiveData<Boolean> = repository.isMoreAvailable().asLiveData()
    val items: LiveData<List<MessageRow>> = repository.messagesForMenu(menuId).map { list -> list.map { mapper.mapTo(it) } }

    init {
        refresh()
    }

    // Data loading
    private fun load() {
        jobLoading = viewModelScope.launchHandled {
            repository.loadMessagesForMenu(menuId, layoutExtra)
        }
        // Skips clearing on cancellation, so a job cancelled because another was assigned does not
        // null out the newer handle.
        jobLoading?.invokeOnCompletion { e ->
            if (!e.isCancellation) jobLoading = null
        }
    }

    // Drops any running load of more data and loads again
    fun refresh() {
        jobLoadMore = null
        load()
    }

    // More data loading
    fun loadMore() {
        // Until the availability flow has emitted, the value is null, which blocks loading more.
        if (jobLoadMore == null && isMoreAvailable.value == true) {
            jobLoadMore = viewModelScope.launchHandled {
                repository.loadMoreMessagesForMenu(menuId, layoutExtra)
            }
            jobLoadMore?.invokeOnCompletion { jobLoadMore = null }
        }
    }
}
