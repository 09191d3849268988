/*
 * Koin definition building a SocialPostViewModel from an item id and a menu id, with a social
 * repository and a user repository resolved from the scope.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.data.social.remote.SocialType
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.social.post.SocialPostViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SocialPostViewModelDefinition: Scope.(params: DefinitionParameters) -> SocialPostViewModel = { params ->
    val itemId = params.elementAt<Id>(0, Id::class)
    val menuId = params.elementAt<MenuId>(1, MenuId::class)
    val type = SocialType.parse(menuId)
    val id = if (menuId.value > 0) Id.parse(menuId.value) else itemId
    SocialPostViewModel(
        repository = get(),
        userRepository = get(),
        socialType = type,
        itemId = id,
    )
}
