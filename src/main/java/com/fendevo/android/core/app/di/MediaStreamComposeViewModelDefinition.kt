/*
 * Creates a MediaStreamComposeViewModel bound to one menu. The MenuId comes from the first
 * definition parameter, and the repository is resolved from the Koin scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.mediastream.compose.MediaStreamComposeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaStreamComposeViewModelDefinition :
    Function2<Scope, DefinitionParameters, MediaStreamComposeViewModel> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): MediaStreamComposeViewModel {
        // Only index 0 is read, so any further parameters a caller passes are ignored.
        val menuId = parameters.elementAt<MenuId>(0, MenuId::class)
        return MediaStreamComposeViewModel(
            repository = scope.get(),
            menuId = menuId,
        )
    }
}
