/*
 * Keeps the compose screen's typed text and picked image URI, and posts both to the repository
 * under this view model's menu ID. postItem publishes the created item through postedItem and
 * holds the running job in jobLoading.
 */
package com.fendevo.android.core.ui.fragment.mediastream.compose

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.mediastream.MediaItemEntity
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository

class MediaStreamComposeViewModel(
    private val repository: MediaStreamRepository,
    private val menuId: MenuId
) : BaseViewModel(repository) {

    override val _isLoading = MutableLiveData(false)

    // Text currently typed into the compose field
    var composeText: String = ""

    private val _composeUri = MutableLiveData<Uri>()
    val composeUri: LiveData<Uri> = _composeUri

    /**
     * setImageUri uses postValue, so an image picked just before this check may not count until
     * the main thread applies it.
     */
    val hasContent: Boolean
        get() = (composeText.isNotEmpty() || composeUri.value != null)

    fun postItem(){
        jobLoading = viewModelScope.launchHandled {
            _postedItem.postValue(repository.postMediaItem(menuId, composeText, composeUri.value))
        }.apply {
            // Runs on any completion, including failure or cancellation, so jobLoading never keeps
            // a finished job.
            invokeOnCompletion {
                jobLoading = null
            }
        }
    }

    private val _postedItem = MutableLiveData<MediaItemEntity>()
    val postedItem: LiveData<MediaItemEntity> = _postedItem

    /**
     * Passing null clears the attached image.
     */
    fun setImageUri(uri: Uri?) {
        _composeUri.postValue(uri)
    }
}
