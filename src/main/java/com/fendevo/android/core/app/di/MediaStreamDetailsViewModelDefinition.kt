/*
 * Builds a MediaStreamDetailsViewModel for one item in one menu. It takes the MenuId and Id
 * positionally from the definition parameters and resolves the repository, menu repository and
 * mapper from the scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.mediastream.details.MediaStreamDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaStreamDetailsViewModelDefinition :
    Function2<Scope, DefinitionParameters, MediaStreamDetailsViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaStreamDetailsViewModel {
        // The MenuId must come first and the item Id second. If they are swapped, neither value
        // matches the type requested at its index.
        val menuId = parameters.elementAt<MenuId>(0, MenuId::class)
        val itemId = parameters.elementAt<Id>(1, Id::class)
        return MediaStreamDetailsViewModel(
            repository = scope.get(),
            menuRepository = scope.get(),
            mapper = scope.get(),
            menuId = menuId,
            itemId = itemId,
        )
    }
}
