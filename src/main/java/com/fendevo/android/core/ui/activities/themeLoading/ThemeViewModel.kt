package com.fendevo.android.core.ui.activities.themeLoading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.styling.StylingRepository
import com.fendevo.android.core.utils.DynamicStyler

/**
 * The workspace screen: finds the whitelabel of a workspace name, downloads its theme and
 * prepares the styler. [isThemeReady] turns true when the app may go on to the login; an unknown
 * workspace or a failed download comes through getIncrowdError.
 */
class ThemeViewModel(
    private val repository: StylingRepository,
    private val styler: DynamicStyler,
) : BaseViewModel(repository) {

    override val _isLoading = MutableLiveData(false)

    private val _isThemeReady = MutableLiveData(false)
    val isThemeReady: LiveData<Boolean> = _isThemeReady

    /**
     * A workspace chosen earlier whose theme is on disk goes on without a download; otherwise
     * nothing happens and the user enters a workspace.
     */
    fun useStoredTheme() {
        if (!LibraryApp.getCurrent().selectedWhitelabel) return
        jobLoading = viewModelScope.launchHandled {
            if (repository.isLocalStylingAvailable()) prepare()
        }
        jobLoading?.invokeOnCompletion { jobLoading = null }
    }

    fun selectWorkspace(workspace: String) {
        jobLoading = viewModelScope.launchHandled {
            val info = repository.checkSubdomain(workspace.trim())
            LibraryApp.getCurrent().setWhitelabelInfo(info.stringId, info.registrationUrl)
            if (repository.getStyling(info.stringId)) prepare()
        }
        jobLoading?.invokeOnCompletion { jobLoading = null }
    }

    private suspend fun prepare() {
        styler.prepareValues()
        _isThemeReady.postValue(true)
    }
}
