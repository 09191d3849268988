/*
 * Shows a paged social list for one item. Rows come from the repository's item stream, mapped
 * through the mapper on the IO dispatcher and delivered as LiveData on Main. Construction triggers
 * the first load. Later calls to loadMore, delete, like and reply only go to the repository, and
 * new rows arrive through the same stream.
 */
package com.fendevo.android.core.ui.fragment.social.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialRepository
import com.fendevo.android.core.utils.isCancellation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SocialListViewModel(
    private val repository: SocialRepository,
    internal val mapper: SocialRowMapper,
    private val socialType: SocialType,
    private val itemId: Id
) : BaseViewModel(repository) {

    /**
     * Zero-based page index. For example, after refresh it is 0, and one successful loadMore
     * requests page 1 and then stores 1.
     */
    private var currentPage: Int = 0
    val isMoreAvailable = repository.isMoreAvailable().asLiveData()

    // Replacing the load-more job cancels the previous one
    private var jobLoadingMore: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * loadMore reads the latest value of this LiveData to decide whether another page exists.
     */
    val items = repository.socialItems(itemId).map { list ->
        list.map { mapper.mapTo(it) }
    }.flowOn(Dispatchers.IO).asLiveData(context = Dispatchers.Main)

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        // Runs at construction, so the first page is requested before any observer attaches.
        refresh()
    }

    fun refresh() {
        currentPage = 0
        // Starting a refresh resets paging, so the next loadMore asks for page 1 again.
        jobLoading = viewModelScope.launchHandled {
            repository.loadSocialItems(socialType, itemId)
        }

        jobLoading?.invokeOnCompletion { t ->
            if (!t.isCancellation()) {
                jobLoading = null
            }
        }
    }

    fun loadMore() {
        jobLoadingMore = viewModelScope.launchHandled {
            // Rows come from items.value, so nothing loads before the first emission or when the
            // last row reports no more data. The page only advances when a request actually
            // completes.
            if (items.value?.lastOrNull()?.isMoreAvailable != true) return@launchHandled
            val page = currentPage + 1
            repository.loadMoreSocialItems(socialType, itemId, page)
            currentPage = page
        }

        // A cancelled job is left alone because it was cancelled when a newer job replaced it in
        // the setter, and clearing the field here would drop that newer job.
        jobLoadingMore?.invokeOnCompletion { t ->
            if (!t.isCancellation()) {
                jobLoadingMore = null
            }
        }
    }

    fun deleteItem(itemRow: SocialRow) {
        // Removes a top-level entry, scoped by socialType and itemId, while deleteReply addresses
        // a reply through its parentId.
        jobLoading = viewModelScope.launchHandled {
            repository.deleteSocialItem(socialType, itemId, itemRow.id)
        }
        jobLoading?.invokeOnCompletion { t ->
            if (!t.isCancellation()) {
                jobLoading = null
            }
        }
    }

    fun deleteReply(itemRow: SocialRow) {
        jobLoading = viewModelScope.launchHandled {
            repository.deleteReply(itemRow.parentId, itemRow.id)
        }
        jobLoading?.invokeOnCompletion { t ->
            if (!t.isCancellation()) {
                jobLoading = null
            }
        }
    }

    fun toggleLike(itemRow: SocialRow) {
        // Sends the row's current isLiked state. These jobs are not kept, so repeated taps are not
        // cancelled.
        viewModelScope.launchHandled {
            repository.toggleLike(itemRow.id, itemRow.isLiked)
        }
    }

    fun postReply(text: String, socialId: Id) {
        viewModelScope.launchHandled {
            repository.postReply(socialId, text)
        }
    }
}
