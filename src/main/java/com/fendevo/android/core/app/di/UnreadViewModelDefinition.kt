/*
 * Builds an UnreadViewModel from an unread repository and a row mapper, both resolved from the
 * Koin scope. No definition parameters are read.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.unread.UnreadViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UnreadViewModelDefinition :
    Function2<Scope, DefinitionParameters, UnreadViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): UnreadViewModel {
        return UnreadViewModel(unreadRepository = scope.get(), rowMapper = scope.get())
    }
}
