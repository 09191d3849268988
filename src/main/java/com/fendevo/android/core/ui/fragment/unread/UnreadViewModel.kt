package com.fendevo.android.core.ui.fragment.unread

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.unread.UnreadRepository
import com.fendevo.android.core.ui.fragment.searchresult.SearchRow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map

class UnreadViewModel(
    private val unreadRepository: UnreadRepository,
    private val rowMapper: UnreadRowMapper,
) : BaseViewModel() {

    private var currentPage = 0

    private val _isMoreAvailable = MutableLiveData(false)
    val isMoreAvailable: LiveData<Boolean> = _isMoreAvailable

    override val _isLoading = MutableLiveData(false)

    val items: LiveData<List<SearchRow>> =
        unreadRepository.unreadItems().map { list -> list.map { rowMapper.mapTo(it) } }.asLiveData()

    private var jobLoadMore: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    fun refresh() {
        // Page 0 replaces the list, so items read meanwhile drop out of it.
        currentPage = 0
        _isMoreAvailable.value = false
        jobLoadMore = null
        jobLoading = viewModelScope.launchHandled {
            _isMoreAvailable.postValue(unreadRepository.loadUnread(currentPage))
        }
        // A cancelled job was replaced by a newer one, which keeps its place.
        jobLoading?.invokeOnCompletion { if (it !is CancellationException) jobLoading = null }
    }

    fun loadMore() {
        if (jobLoadMore != null || _isMoreAvailable.value == false) return
        jobLoadMore = viewModelScope.launchHandled {
            currentPage++
            _isMoreAvailable.postValue(unreadRepository.loadUnread(currentPage))
        }
        jobLoadMore?.invokeOnCompletion { jobLoadMore = null }
    }
}
