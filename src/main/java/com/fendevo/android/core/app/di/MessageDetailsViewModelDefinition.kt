/*
 * Koin definition that builds a MessageDetailsViewModel from two positional parameters plus a menu
 * repository, repository and mapper resolved from the scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The caller must pass a MenuId first and an Id second; only their unwrapped values reach the view
 * model.
 */
val MessageDetailsViewModelDefinition: Scope.(params: DefinitionParameters) -> MessageDetailsViewModel = { params ->
    val menuId = params.elementAt<MenuId>(0, MenuId::class)
    val itemId = params.elementAt<Id>(1, Id::class)
    MessageDetailsViewModel(
        menuRepository = get(),
        repository = get(),
        mapper = get(),
        menuId = menuId.value,
        itemId = itemId.value,
    )
}
