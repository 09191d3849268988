/*
 * Loads the submenus of one parent menu when the view model is created and publishes them as
 * MenuRow lists through menus.
 */
package com.fendevo.android.core.ui.fragment.submenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.menu.MenuEntity
import com.fendevo.android.core.domain.menu.MenuRepository

class SubMenuViewModel(
    private val repository: MenuRepository,
    private val rowMapper: MenuRowMapper,
    private val parentMenuId: MenuId
) : BaseViewModel() {

    override val _isLoading = MutableLiveData(false)

    private val _menus: MutableLiveData<List<MenuRow>> = MutableLiveData()
    val menus: LiveData<List<MenuRow>> = _menus

    init {
        loadMenus()
    }

    private fun loadMenus(){
        jobLoading = viewModelScope.launchHandled {
            val entities: List<MenuEntity> = repository.subMenus(parentMenuId)
            // postValue delivers the result from whatever thread the coroutine runs on.
            _menus.postValue(entities.map{rowMapper.mapTo(it)})
        }
        // Runs on any completion, including failure or cancellation, so jobLoading is null
        // whenever no load is active.
        jobLoading?.invokeOnCompletion {
            jobLoading = null
        }
    }
}
