/*
 * Koin definition building a SearchViewModel from a list of MenuId and a list of strings, with its
 * repository and mapper resolved through get().
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.searchresult.SearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The parameters come in the same order as in the saved definition, and both lists are matched
 * only against List.
 */
val SearchViewModelDefinition: Scope.(params: DefinitionParameters) -> SearchViewModel = { params ->
    val menus = params.elementAt<List<MenuId>>(0, List::class)
    val models = params.elementAt<List<String>>(1, List::class)
    SearchViewModel(
        repository = get(),
        mapper = get(),
        menus = menus,
        models = models,
    )
}
