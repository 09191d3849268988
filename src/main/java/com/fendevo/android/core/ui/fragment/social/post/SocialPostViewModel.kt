/*
 * Holds a draft social post (text plus an optional image Uri) for one social type and item id and
 * submits it through the repository. The screen writes composeText and calls setImageUri, checks
 * hasContent, then calls postItem; the created entity comes back through postedItem. The posting
 * job is kept in the inherited jobLoading.
 */
package com.fendevo.android.core.ui.fragment.social.post

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.social.SocialEntity
import com.fendevo.android.core.domain.social.SocialRepository
import com.fendevo.android.core.domain.user.UserEntity
import com.fendevo.android.core.domain.user.UserRepository
import com.fendevo.android.core.utils.isCancellation

class SocialPostViewModel(
    private val repository: SocialRepository,
    private val userRepository: UserRepository,
    private val socialType: SocialType,
    private val itemId: Id
): BaseViewModel(repository) {
    var composeText: String = ""

    private val _composeUri = MutableLiveData<Uri?>()
    val composeUri: LiveData<Uri?> = _composeUri

    private val _postedItem = MutableLiveData<SocialEntity>()
    val postedItem: LiveData<SocialEntity> = _postedItem

    override val _isLoading = MutableLiveData(false)

    val currentUser: UserEntity?
        get() = userRepository.getUser()

    /**
     * Because setImageUri uses postValue, a just-chosen image may not be counted here until the
     * main thread has applied it.
     */
    val hasContent: Boolean
        get() = composeText.isNotEmpty() || composeUri.value != null

    fun postItem() {
        jobLoading = viewModelScope.launchHandled {
            // Text and image are read when the coroutine runs, not when postItem is called.
            val entity = repository.postSocialItem(socialType, itemId, composeText, composeUri.value)
            _postedItem.postValue(entity)
        }
        // Clears jobLoading after success or failure, but leaves it set when the job ended by
        // cancellation as judged by isCancellation.
        jobLoading?.invokeOnCompletion {
            if (!it.isCancellation()) jobLoading = null
        }
    }

    fun setImageUri(uri: Uri?) {
        // postValue lets this be called from any thread; the new Uri is applied later on the main
        // thread.
        _composeUri.postValue(uri)
    }
}
