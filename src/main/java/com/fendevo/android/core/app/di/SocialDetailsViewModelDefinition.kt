/*
 * Koin definition building a SocialDetailsViewModel from three positional parameters: item id,
 * menu id and social id. The menu id selects the social type and can also replace the item id.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.social.detail.SocialDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SocialDetailsViewModelDefinition: Scope.(params: DefinitionParameters) -> SocialDetailsViewModel = { params ->
    val itemId = params.elementAt<Id>(0, Id::class)
    val menuId = params.elementAt<MenuId>(1, MenuId::class)
    val socialId = params.elementAt<Id>(2, Id::class)
    val type = SocialType.parse(menuId)
    val id = if (menuId.value > 0) Id.parse(menuId.value) else itemId

    SocialDetailsViewModel(
        repository = get(),
        mapper = get(),
        socialType = type,
        itemId = id,
        socialId = socialId,
    )
}
