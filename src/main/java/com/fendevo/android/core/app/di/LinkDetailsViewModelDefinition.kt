/*
 * Creates a LinkDetailsViewModel for one item in one menu. It combines two positional definition
 * parameters with two dependencies resolved from the Koin scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.link.LinkDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LinkDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, LinkDetailsViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): LinkDetailsViewModel {
        // Parameter order is fixed: index 0 must hold the MenuId and index 1 the item Id, matching
        // the constructor's third and fourth arguments.
        val menuId = parameters.elementAt<MenuId>(0, MenuId::class)
        val itemId = parameters.elementAt<Id>(1, Id::class)
        return LinkDetailsViewModel(scope.get(), scope.get(), menuId, itemId)
    }
}
