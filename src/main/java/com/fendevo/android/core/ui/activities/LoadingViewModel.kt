package com.fendevo.android.core.ui.activities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.contact.ContactRepository
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.domain.user.UserRepository

/**
 * The loading screen after login: fetches the contact definitions, the user's profile and the
 * menus before the content opens. [isDone] turns true once all three are stored; a failure is
 * reported through getIncrowdError and leaves it false.
 */
class LoadingViewModel(
    private val contactRepository: ContactRepository,
    private val userRepository: UserRepository,
    private val menuRepository: MenuRepository,
) : BaseViewModel() {

    override val _isLoading = MutableLiveData(false)

    private val _isDone = MutableLiveData(false)
    val isDone: LiveData<Boolean> = _isDone

    fun preload() {
        jobLoading = viewModelScope.launchHandled {
            contactRepository.preloadContactDefinitionDetails()
            userRepository.preloadUserInfo()
            menuRepository.preloadMenu()
            _isDone.postValue(true)
        }
        jobLoading?.invokeOnCompletion { jobLoading = null }
    }
}
