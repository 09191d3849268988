/*
 * Koin definition building a SubMenuViewModel for the parent MenuId passed as its only parameter.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.submenu.MenuRowMapper
import com.fendevo.android.core.ui.fragment.submenu.SubMenuViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SubMenuViewModelDefinition: Scope.(params: DefinitionParameters) -> SubMenuViewModel = { params ->
    val parentMenuId = params.elementAt<MenuId>(0, MenuId::class)
    SubMenuViewModel(
        repository = get(),
        rowMapper = MenuRowMapper(),
        parentMenuId = parentMenuId,
    )
}
