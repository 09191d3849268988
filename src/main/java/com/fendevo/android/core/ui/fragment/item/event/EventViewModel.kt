/*
 * Exposes a menu's events as rows grouped under month headers, and starts their loading. Each
 * emission of the repository's event stream is mapped to EventRow items and flagged for headers.
 * refresh and loadMore only ask the repository to fetch data, so new rows arrive through that
 * stream. Construction triggers a refresh, and loadMore pages forward from currentPage, which
 * refresh resets to zero.
 */
package com.fendevo.android.core.ui.fragment.item.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.event.EventRepository
import com.fendevo.android.core.utils.isCancellation
import kotlinx.coroutines.Job
import java.util.Calendar

class EventViewModel(
        private val repository: EventRepository,
        private val mapper: EventRowMapper,
        private val menuId: MenuId
) : BaseViewModel() {
    val isMoreAvailable: LiveData<Boolean> = repository.isMoreAvailable().asLiveData()

    override val _isLoading = MutableLiveData(false)

    private var currentPage = 0

    /**
     * Assigning a job cancels the one it replaces.
     */
    private var jobLoadingMore: Job? = null
        set(job) {
            field?.cancel()
            field = job
        }

    val items: LiveData<List<EventRow>> = repository.eventsForMenu(menuId).map { events ->
        events.map { mapper.mapTo(it) }.getHeadered()
    }

    init {
        refresh()
    }

    // Marks the first row of every month/year group as needing a header
    private fun List<EventRow>.getHeadered(): List<EventRow> {
        val list = mutableListOf<EventRow>()
        var lastMonth = -1
        var lastYear = -1
        forEach {
            val month = with(DateTimeUtils) { it.date.getField(Calendar.MONTH) }
            val year = with(DateTimeUtils) { it.date.getField(Calendar.YEAR) }
            // A change of month or year starts a group: March, March and April rows flag the first
            // and third.
            if (lastMonth <= -1 || lastMonth != month || lastYear <= -1 || lastYear != year) {
                it.isHeaderNeeded = true
                lastMonth = month
                lastYear = year
            }
            list.add(it)
        }
        return list
    }

    fun refresh() {
        currentPage = 0
        jobLoading = viewModelScope.launchHandled {
            repository.loadEventsForMenu(menuId)
        }
        // Cleared only when the job was not cancelled, so a cancelled job does not wipe a job that
        // replaced it.
        jobLoading?.invokeOnCompletion {
            if (!isCancellation(it)) {
                jobLoading = null
            }
        }
    }

    fun loadMore() {
        // Only one page load runs at a time, and only when isMoreAvailable holds true; a null
        // value, with nothing emitted yet, blocks it.
        if (jobLoadingMore != null || isMoreAvailable.value != true)
            return

        jobLoadingMore = viewModelScope.launchHandled {
            // The page advances only once the load completes, so a failed page is requested again.
            val nextPage = currentPage + 1
            repository.loadMoreEventsForMenu(menuId, nextPage)
            currentPage = nextPage
        }
        jobLoadingMore?.invokeOnCompletion {
            // Clearing lets the next loadMore call proceed, whether the page succeeded or failed.
            jobLoadingMore = null
        }
    }

}
