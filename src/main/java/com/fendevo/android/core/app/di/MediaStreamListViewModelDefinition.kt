/*
 * Creates a MediaStreamListViewModel for a menu, with an optional starting filter. It draws on two
 * definition parameters and two dependencies resolved from the scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaStreamListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaStreamListViewModelDefinition :
    Function2<Scope, DefinitionParameters, MediaStreamListViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaStreamListViewModel {
        val menuId = parameters.elementAt<MenuId>(0, MenuId::class)
        // The second parameter is read as a nullable String, so initialFilter may receive null.
        val initialFilter = parameters.elementAt<String?>(1, String::class)
        return MediaStreamListViewModel(
            repository = scope.get(),
            mapper = scope.get(),
            menuId = menuId,
            initialFilter = initialFilter,
        )
    }
}
