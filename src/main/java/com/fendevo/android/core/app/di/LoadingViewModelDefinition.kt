/*
 * Builds a LoadingViewModel whose contact, user and menu repositories are all resolved from the
 * scope with get(); any passed parameters are ignored.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.activities.LoadingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LoadingViewModelDefinition: Scope.(DefinitionParameters) -> LoadingViewModel = {
    LoadingViewModel(
        contactRepository = get(),
        userRepository = get(),
        menuRepository = get(),
    )
}
