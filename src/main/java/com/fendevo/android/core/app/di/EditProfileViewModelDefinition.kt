/*
 * Builds an EditProfileViewModel for Koin by resolving its user repository, contact repository and
 * definition mapper from the given scope. The definition parameters are never read, so callers
 * need pass none.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.settings.EditProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditProfileViewModelDefinition :
    Function2<Scope, DefinitionParameters, EditProfileViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): EditProfileViewModel {
        return EditProfileViewModel(
            userRepository = scope.get(),
            contactRepository = scope.get(),
            definitionMapper = scope.get(),
        )
    }
}
