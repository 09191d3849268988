/*
 * Builds a MediaItemLikersViewModel for one media item. The menu and item ids come from the
 * definition parameters, and only the repository is resolved from the Koin scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersRowMapper
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaItemLikersViewModelDefinition :
    Function2<Scope, DefinitionParameters, MediaItemLikersViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaItemLikersViewModel {
        // Index 0 holds the MenuId and index 1 the item Id, so callers must pass them in this
        // order.
        val menuId = parameters.elementAt<MenuId>(0, MenuId::class)
        val itemId = parameters.elementAt<Id>(1, Id::class)
        // The row mapper is constructed directly rather than resolved from the scope, so each view
        // model gets its own MediaItemLikersRowMapper.
        return MediaItemLikersViewModel(
            repository = scope.get(),
            mapper = MediaItemLikersRowMapper(),
            menuId = menuId,
            itemId = itemId,
        )
    }
}
