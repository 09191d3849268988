/*
 * Builds the Koin module that supplies the UI layer with its view models and row mappers. Mappers
 * are registered with single, so one instance is shared per Koin container, while view models use
 * viewModel, which ties each instance to the Android ViewModel lifecycle of its owner. Several
 * view models take runtime arguments that callers must pass with parametersOf in the declared
 * order. The remaining definitions hand the Koin scope and those parameters to separate definition
 * functions.
 */
@file:JvmName("UiModuleKt")

package com.fendevo.android.core.app.di

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.activities.themeLoading.ThemeViewModel
import com.fendevo.android.core.ui.fragment.extras.contact.ContactDefinitionRowMapper
import com.fendevo.android.core.ui.fragment.extras.contact.ContactDetailsViewModel
import com.fendevo.android.core.ui.fragment.extras.contact.ContactRowMapper
import com.fendevo.android.core.ui.fragment.extras.contact.ContactViewModel
import com.fendevo.android.core.ui.fragment.extras.location.LocationDefinitionRowMapper
import com.fendevo.android.core.ui.fragment.extras.location.LocationDetailsViewModel
import com.fendevo.android.core.ui.fragment.extras.location.LocationRowMapper
import com.fendevo.android.core.ui.fragment.extras.location.LocationViewModel
import com.fendevo.android.core.ui.fragment.item.event.EventDetailsViewModel
import com.fendevo.android.core.ui.fragment.item.event.EventRowMapper
import com.fendevo.android.core.ui.fragment.item.event.EventViewModel
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.ui.fragment.unread.UnreadRowMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val uiModule = module {
    // Each get() is resolved by type when the view model is first created, so a missing binding
    // fails at that point rather than when the module loads.
    viewModel { ThemeViewModel(get(), get()) }
    single { UnreadRowMapper() }
    single { EventRowMapper() }
    // Callers must supply the menu id, as in parametersOf(menuId), or Koin throws when it builds
    // the view model.
    viewModel { (menuId: MenuId) -> EventViewModel(get(), get(), menuId) }
    // Parameters are matched by position, so the menu id must come before the item id; this
    // constructor receives the unwrapped value of each.
    viewModel { (menuId: MenuId, itemId: Id) -> EventDetailsViewModel(get(), get(), get(), menuId.value, itemId.value) }
    single { ContactRowMapper() }
    single { ContactDefinitionRowMapper() }
    // Callers pass a whole MenuRow here rather than a MenuId.
    viewModel { (menu: MenuRow) -> ContactViewModel(get(), get(), menu) }
    viewModel { (menuId: MenuId, itemId: Id) -> ContactDetailsViewModel(get(), get(), get(), menuId, itemId) }
    single { LocationRowMapper() }
    single { LocationDefinitionRowMapper() }
    viewModel { (menu: MenuRow) -> LocationViewModel(get(), get(), menu) }
    viewModel { (menuId: MenuId, itemId: Id) -> LocationDetailsViewModel(get(), get(), get(), menuId, itemId) }
    // From here on, each lambda passes its Koin scope (this) and the injection parameters (it) to
    // a definition function, which builds the instance.
    single { LinkRowMapperDefinition(this, it) }
    single { MessageRowMapperDefinition(this, it) }
    single { SearchRowMapperDefinition(this, it) }
    single { MediaItemRowMapperDefinition(this, it) }
    single { SocialRowMapperDefinition(this, it) }
    viewModel { LoadingViewModelDefinition(this, it) }
    viewModel { SubMenuViewModelDefinition(this, it) }
    viewModel { EditProfileViewModelDefinition(this, it) }
    viewModel { LinkViewModelDefinition(this, it) }
    viewModel { LinkDetailsViewModelDefinition(this, it) }
    viewModel { MessageViewModelDefinition(this, it) }
    viewModel { MessageDetailsViewModelDefinition(this, it) }
    viewModel { MediaStreamListViewModelDefinition(this, it) }
    viewModel { MediaStreamDetailsViewModelDefinition(this, it) }
    viewModel { MediaStreamComposeViewModelDefinition(this, it) }
    viewModel { MediaItemLikersViewModelDefinition(this, it) }
    viewModel { SocialListViewModelDefinition(this, it) }
    viewModel { SocialDetailsViewModelDefinition(this, it) }
    viewModel { SocialPostViewModelDefinition(this, it) }
    viewModel { SavedViewModelDefinition(this, it) }
    viewModel { SearchViewModelDefinition(this, it) }
    viewModel { UnreadViewModelDefinition(this, it) }
}
