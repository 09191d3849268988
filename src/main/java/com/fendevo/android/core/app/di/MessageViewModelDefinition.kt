/*
 * Koin definition building a MessageViewModel from a caller-supplied MenuId and layout string,
 * plus a repository and mapper resolved from the scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.item.message.MessageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Slot 0 must hold a MenuId and slot 1 a String; here the MenuId is passed whole rather than
 * unwrapped.
 */
val MessageViewModelDefinition: Scope.(params: DefinitionParameters) -> MessageViewModel = { params ->
    val menuId = params.elementAt<MenuId>(0, MenuId::class)
    val layoutExtra = params.elementAt<String>(1, String::class)
    MessageViewModel(
        repository = get(),
        mapper = get(),
        menuId = menuId,
        layoutExtra = layoutExtra,
    )
}
