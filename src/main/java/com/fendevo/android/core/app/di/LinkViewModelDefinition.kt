/*
 * Creates a LinkViewModel from a MenuId passed as the first definition parameter and two
 * dependencies resolved from the scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.link.LinkViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LinkViewModelDefinition : Function2<Scope, DefinitionParameters, LinkViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): LinkViewModel {
        val menuId = parameters.elementAt<MenuId>(0, MenuId::class)
        // Only the MenuId's raw value reaches the view model; the wrapper itself is not passed on.
        return LinkViewModel(scope.get(), scope.get(), menuId.value)
    }
}
