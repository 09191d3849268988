/*
 * Backs a profile-editing screen. On creation it loads contact definitions, maps them to rows and
 * pairs each row with the current user's extra value and a watcher that shares the pendingChanges
 * map. The avatar choice is held separately as a URI string and compared with the stored picture
 * hash. saveChanges sends the avatar change first, then any extra edits, and then signals
 * completion through isEditingDone.
 */
package com.fendevo.android.core.ui.fragment.settings

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.user.UserEntity
import com.fendevo.android.core.domain.user.UserRepository
import com.fendevo.android.core.domain.contact.ContactRepository
import com.fendevo.android.core.ui.fragment.extras.contact.ContactDefinitionRow
import com.fendevo.android.core.ui.fragment.extras.contact.ContactDefinitionRowMapper
import com.fendevo.android.core.utils.isCancellation

class EditProfileViewModel(
    private val userRepository: UserRepository,
    private val contactRepository: ContactRepository,
    private val definitionMapper: ContactDefinitionRowMapper,
) : BaseViewModel() {

    override val _isLoading = MutableLiveData(false)

    val currentUser: UserEntity? get() = userRepository.getUser()

    /**
     * Empty means "no picture": saveChanges deletes the stored picture when this is empty and
     * differs from the current hash.
     */
    private var avatarUri: String = ""

    // <Extra key, new extra String value>
    val pendingChanges = HashMap<String, String>()

    private val _isEditingDone = MutableLiveData<Boolean>(false)
    val isEditingDone: LiveData<Boolean> = _isEditingDone

    private val _extraRowList = MutableLiveData<List<ExtraEditRow>>()
    val extraRowList: LiveData<List<ExtraEditRow>> = _extraRowList

    val hasPendingChanges: Boolean
        get() {
            val currAvatar = currentUser?.profilePictureHash
            // Any inequality counts as a change, including a null stored hash, since an empty
            // string never equals null.
            return avatarUri != currAvatar || pendingChanges.isNotEmpty()
        }

    init {
        loadDefinitions()
    }

    fun setAvatarUri(uri: String) {
        avatarUri = uri
    }

    private fun loadDefinitions() {
        jobLoading = viewModelScope.launchHandled {
            _extraRowList.postValue(
                contactRepository.definitions()
                    .map { definitionMapper.mapTo(it) }
                    .getEditRows()
            )
        }
        // Clears jobLoading once loading ends, whether it finished, failed or was cancelled.
        jobLoading?.invokeOnCompletion { jobLoading = null }
    }

    fun saveChanges() {
        jobLoading = viewModelScope.launchHandled {
            val currAvatar = currentUser?.profilePictureHash // nullable
            // Only touches the picture when it differs from the stored hash.
            if (avatarUri != currAvatar) {
                if (avatarUri.isEmpty()) {
                    userRepository.deletePicture()
                } else {
                    userRepository.postPicture(Uri.parse(avatarUri))
                }
            }
            // Skips the user update when no extras were edited.
            if (pendingChanges.isNotEmpty()) {
                userRepository.updateUser(pendingChanges)
            }
            // Posted only after both repository calls have returned.
            _isEditingDone.postValue(true)
        }
        // Unlike loadDefinitions, this leaves jobLoading set when the save was cancelled.
        jobLoading?.invokeOnCompletion { t -> if (!t.isCancellation) jobLoading = null }
    }

    private fun List<ContactDefinitionRow>.getEditRows(): List<ExtraEditRow> {
        // Without a signed-in user, no rows are produced.
        val user = currentUser ?: return emptyList()
        return map { definition: ContactDefinitionRow ->
            val value = user.extraForKey(definition.key) ?: ""
            // A key with no stored extra shows as "", and a locked user gets read-only rows even
            // for writable definitions.
            ExtraEditRow(
                value = value,
                isEditable = definition.isWritable() && !user.isLocked,
                row = definition,
                watcher = ExtrasTextWatcher(definition.key, value, pendingChanges)
            )
        }
    }
}
