/*
 * Backs a detail screen for one social item: the item row is LiveData built from the repository's
 * item flow, and the other public methods launch repository calls in viewModelScope. Each mapped
 * item updates isMoreAvailable, which gates paging in loadMore, and a missing item makes the
 * collector call refreshItem. Load-more work is tracked in one job slot whose state drives
 * isLoadingMore.
 */
package com.fendevo.android.core.ui.fragment.social.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialRepository
import com.fendevo.android.core.ui.fragment.social.list.SocialRow
import com.fendevo.android.core.ui.fragment.social.list.SocialRowMapper
import com.fendevo.android.core.utils.isCancellation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn

class SocialDetailsViewModel(
    private val repository: SocialRepository,
    internal val mapper: SocialRowMapper,
    private val socialType: SocialType,
    private val itemId: Id,
    internal val socialId: Id
) : BaseViewModel(repository) {
    private var jobLoadingMore: Job? = null
    // Starts before the first page so the first loadMore requests page 0
    private var currentPage = -1

    /**
     * Mapping runs on Dispatchers.IO and results are delivered on Main; asLiveData starts
     * collecting once the LiveData has an active observer.
     */
    val item: LiveData<SocialRow?> = ItemFlow(repository.socialItems(), this)
        .flowOn(
            Dispatchers.IO
        )
        .asLiveData(
            Dispatchers.Main
        )

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _isLoadingMore = MutableLiveData(false)
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore
    private val _isDeleted = MutableLiveData(false)
    val isDeleted: LiveData<Boolean> = _isDeleted

    internal var isMoreAvailable = false

    /**
     * Cancels any earlier load-more job before storing the new one, and posts true while a job is
     * held, false when cleared with null.
     */
    private fun setJobLoadingMore(value: Job?) {
        jobLoadingMore?.cancel()
        _isLoadingMore.postValue(value != null)
        jobLoadingMore = value
    }

    fun refreshItem() {
        jobLoading = viewModelScope.launchHandled {
            repository.loadMediaItem(socialType, itemId, socialId)
        }
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) jobLoading = null
        }
    }

    fun loadMore() {
        setJobLoadingMore(viewModelScope.launchHandled {
            // Checked inside the coroutine, so a call with nothing more to load still posts true
            // and then false once the job finishes.
            if (!isMoreAvailable) return@launchHandled
            currentPage++
            repository.loadReplies(socialId, currentPage)
        })
        // Skipped on cancellation because a cancelled job has already been replaced by a newer
        // one, which a clear here would drop.
        jobLoadingMore?.invokeOnCompletion {
            if (!it.isCancellation()) setJobLoadingMore(null)
        }
    }

    fun deleteItem(itemRow: SocialRow) {
        jobLoading = viewModelScope.launchHandled {
            repository.deleteSocialItem(socialType, itemId, itemRow.id)
        }
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) jobLoading = null
        }
    }

    fun deleteReply(itemRow: SocialRow) {
        viewModelScope.launchHandled {
            repository.deleteReply(itemRow.parentId, itemRow.id)
        }
    }

    fun toggleLike(itemRow: SocialRow) {
        viewModelScope.launchHandled {
            repository.toggleLike(itemRow.id, itemRow.isLiked)
        }
    }

    /**
     * This socialId parameter shadows the property, so the reply goes to the passed id.
     */
    fun postReply(text: String, socialId: Id) {
        viewModelScope.launchHandled {
            val item = repository.postReply(socialId, text)
        }
    }
}
