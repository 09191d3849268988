/*
 * Koin definition building a SocialListViewModel. It reads an item id and a menu id, derives a
 * social type from the menu id, and chooses which id to hand over.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.social.list.SocialListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SocialListViewModelDefinition: Scope.(params: DefinitionParameters) -> SocialListViewModel = { params ->
    val itemId = params.elementAt<Id>(0, Id::class)
    val menuId = params.elementAt<MenuId>(1, MenuId::class)
    val type = SocialType.parse(menuId)
    // A positive menu id takes precedence over the item id
    val id = if (menuId.value > 0) Id.parse(menuId.value) else itemId
    SocialListViewModel(
        repository = get(),
        mapper = get(),
        socialType = type,
        itemId = id,
    )
}
