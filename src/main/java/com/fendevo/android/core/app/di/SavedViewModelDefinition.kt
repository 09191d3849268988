/*
 * Koin definition building a SavedViewModel from two list parameters and a repository resolved
 * from the scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.saved.SavedRowMapper
import com.fendevo.android.core.ui.fragment.saved.SavedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both slots are matched only against List, so their element types go unchecked; the mapper is
 * constructed here instead of being resolved.
 */
val SavedViewModelDefinition: Scope.(params: DefinitionParameters) -> SavedViewModel = { params ->
    val menus = params.elementAt<List<MenuId>>(0, List::class)
    val models = params.elementAt<List<String>>(1, List::class)
    SavedViewModel(
        repository = get(),
        mapper = SavedRowMapper(),
        menus = menus,
        models = models,
    )
}
