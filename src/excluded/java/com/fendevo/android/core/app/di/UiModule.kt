/*
 * Declares the Koin dependency graph for the UI layer: row mappers are registered with single, and
 * each screen's view model with viewModel, with every constructor argument resolved through get().
 * Nothing is built when the module loads. Koin runs each lambda only when that type is first
 * requested, so the order of declarations does not matter. Use cases, loggerHelper and the other
 * services come from definitions elsewhere that must be loaded alongside this module, or creation
 * fails at runtime with a missing-definition error. Two dependencies are looked up by qualifier
 * instead of by type alone.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.activities.LoadingViewModel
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
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsViewModel
import com.fendevo.android.core.ui.fragment.item.message.MessageRowMapper
import com.fendevo.android.core.ui.fragment.item.message.MessageViewModel
import com.fendevo.android.core.ui.fragment.link.LinkDetailsViewModel
import com.fendevo.android.core.ui.fragment.link.LinkRowMapper
import com.fendevo.android.core.ui.fragment.link.LinkViewModel
import com.fendevo.android.core.ui.fragment.mediastream.compose.MediaStreamComposeViewModel
import com.fendevo.android.core.ui.fragment.mediastream.details.MediaStreamDetailsViewModel
import com.fendevo.android.core.ui.fragment.mediastream.likers.MediaItemLikersViewModel
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaItemRowMapper
import com.fendevo.android.core.ui.fragment.mediastream.list.MediaStreamListViewModel
import com.fendevo.android.core.ui.fragment.saved.SavedViewModel
import com.fendevo.android.core.ui.fragment.searchresult.SearchRowMapper
import com.fendevo.android.core.ui.fragment.searchresult.SearchViewModel
import com.fendevo.android.core.ui.fragment.settings.EditProfileViewModel
import com.fendevo.android.core.ui.fragment.social.detail.SocialDetailsViewModel
import com.fendevo.android.core.ui.fragment.social.list.SocialListViewModel
import com.fendevo.android.core.ui.fragment.social.list.SocialRowMapper
import com.fendevo.android.core.ui.fragment.social.post.SocialPostViewModel
import com.fendevo.android.core.ui.fragment.submenu.SubMenuViewModel
import com.fendevo.android.core.ui.fragment.unread.UnreadRowMapper
import com.fendevo.android.core.ui.fragment.unread.UnreadViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Kept as a top-level val so it can be handed to Koin's module list at start-up; the lambda only
 * records definitions and does not create anything.
 */
val uiModule = module {
    // ThemeViewModel
    viewModel<ThemeViewModel> {
        // ThemeViewModel and LoadingViewModel both receive checkVersionUseCase; whether they share
        // one instance depends on whether that use case is registered as a single or a factory.
        ThemeViewModel(
            checkVersionUseCase = get(),
            loggerHelper = get(),
        )
    }

    // Unread
    single { UnreadRowMapper() }
    // viewModel binds each instance to the requesting ViewModelStoreOwner, so it survives
    // configuration changes and is cleared with that owner, while the single row mappers last as
    // long as the Koin container.
    viewModel<UnreadViewModel> {
        // rowMapper = get() resolves by the constructor's declared parameter type, so the mapper
        // this receives is whichever registered definition matches that type.
        UnreadViewModel(
            getCachedUnreadItemsUseCase = get(),
            getWebCountsFromGraphQL = get(),
            getUnreadFromWebPushListUseCase = get(),
            rowMapper = get(),
            loggerHelper = get(),
        )
    }

    // Search
    single { SearchRowMapper() }
    // Registered next to its own single row mapper, like the other list screens in this module.
    viewModel<SearchViewModel> {
        // Named arguments let this list follow any order; Koin resolves each get() separately when
        // the view model is created.
        SearchViewModel(
            getSearchSuggestionUseCase = get(),
            getCachedSearchHistoryLocalUseCase = get(),
            rowMapper = get(),
            loggerHelper = get(),
        )
    }

    // Saved items
    viewModel<SavedViewModel> {
        // Needs no row mapper; it is built only from the saved-items use case and the logger.
        SavedViewModel(getSavedItemsUseCase = get(), loggerHelper = get(),)
    }

    // Messages
    single { MessageRowMapper() }
    // The message list gets both a cached and a remote paginated use case, plus a logout use case.
    viewModel<MessageViewModel> {
        // savedStateHandle = get() is supplied by Koin's Android view-model support from the
        // owner's saved state, so this works only when the view model is obtained through Koin's
        // view-model APIs.
        MessageViewModel(
            getCachedPaginatedMessagesUseCase = get(),
            getRemotePaginatedMessagesUseCase = get(),
            savedStateHandle = get(),
            logoutUseCase = get(),
            loggerHelper = get(),
            rowMapper = get()
        )
    }
    // Details take no row mapper; they combine a message lookup, read-status checks and a cached
    // plus remote search.
    viewModel<MessageDetailsViewModel> {
        MessageDetailsViewModel(
            getMessageUseCase = get(),
            getCachedMessageReadStatusUseCase = get(),
            isMessageReadUseCase = get(),
            getSearchCacheUseCase = get(),
            getSearchRemoteUseCase = get(),
            loggerHelper = get()
        )
    }

    // Events
    single { EventRowMapper() }
    // Uses the same cached-plus-remote pagination as the message list, and it also takes sharing
    // and string-cache use cases.
    viewModel<EventViewModel> {
        EventViewModel(
            savedStateHandle = get(),
            getCachedPaginatedEventsUseCase = get(),
            getRemotePaginatedEventsUseCase = get(),
            rowMapper = get(),
            getEventWebShareUseCase = get(),
            getStringMemoryCacheUseCase = get(),
            loggerHelper = get(),
        )
    }
    // reviewAppState and checkValidShareUseCase are fetched with qualifiers, so Koin returns the
    // definition registered under that qualifier; an unqualified get() cannot choose between
    // several definitions of one type.
    viewModel<EventDetailsViewModel> {
        EventDetailsViewModel(
            getEventUseCase = get(),
            loggerHelper = get(),
            isOnline = get(),
            getSlugEventUseCase = get(),
            getSavedExtendUseCase = get(),
            getWebEventSharesUseCase = get(),
            mapFullDate = get(),
            reviewAppState = get(reviewAppStateQualifier),
            checkValidShareUseCase = get(checkValidShareUseCaseQualifier),
        )
    }

    // Contacts
    single { ContactRowMapper() }
    // Each single is created once on first request and then reused for every get() of that type.
    single { ContactDefinitionRowMapper() }
    viewModel<ContactViewModel> {
        ContactViewModel(
            getPaginatedContactsLocalUseCase = get(),
            rowMapper = get(),
            loggerHelper = get(),
        )
    }
    // Details screens for contacts, locations and links share the same pattern of
    // localDataCreationExtendUseCase, savedStateHandle, recentRouteUseCase and the qualified
    // reviewAppState.
    viewModel<ContactDetailsViewModel> {
        ContactDetailsViewModel(
            getContactLocalUseCase = get(),
            getWebItemInteractions = get(),
            localDataCreationExtendUseCase = get(),
            savedStateHandle = get(),
            recentRouteUseCase = get(),
            reviewAppState = get(reviewAppStateQualifier),
        )
    }

    // Locations
    single { LocationRowMapper() }
    single { LocationDefinitionRowMapper() }
    // Unlike ContactViewModel, the location list also takes a savedStateHandle.
    viewModel<LocationViewModel> {
        LocationViewModel(
            getPaginatedLocationsLocalUseCase = get(),
            rowMapper = get(),
            savedStateHandle = get(),
            loggerHelper = get(),
        )
    }
    // Also takes getEventImagesByLocationUseCase, which LinkDetailsViewModel requests as well, so
    // both resolve the same registered definition.
    viewModel<LocationDetailsViewModel> {
        LocationDetailsViewModel(
            getLocationLocalUseCase = get(),
            getEventImagesByLocationUseCase = get(),
            localDataCreationExtendUseCase = get(),
            savedStateHandle = get(),
            recentRouteUseCase = get(),
            loggerHelper = get(),
            reviewAppState = get(reviewAppStateQualifier),
        )
    }

    // Links
    single { LinkRowMapper() }
    viewModel<LinkViewModel> {
        LinkViewModel(
            getPaginatedLinksLocalUseCase = get(),
            rowMapper = get(),
            loggerHelper = get(),
        )
    }
    viewModel<LinkDetailsViewModel> {
        // Every argument is resolved again each time Koin creates a new instance of this view
        // model; only the dependencies registered as single are shared.
        LinkDetailsViewModel(
            getLinkLocalUseCase = get(),
            getWebLinkInteraction = get(),
            getEventImagesByLocationUseCase = get(),
            localDataCreationExtendUseCase = get(),
            savedStateHandle = get(),
            recentRouteUseCase = get(),
            loggerHelper = get(),
            reviewAppState = get(reviewAppStateQualifier),
        )
    }

    //Profile
    viewModel<EditProfileViewModel> {
        // Profile editing takes separate state and city lookups and a bitmapTool; none of these
        // are declared in this module.
        EditProfileViewModel(
            updatePhoneUseCase = get(),
            getProfile = get(),
            updateProfile = get(),
            getStates = get(),
            getCities = get(),
            bitmapTool = get(),
            loggerHelper = get(),
        )
    }

    // Social
    single { MediaItemRowMapper() }
    // MediaItemRowMapper is the only row mapper registered in the media-stream block, although
    // three view models here take a rowMapper.
    viewModel<MediaStreamListViewModel> {
        MediaStreamListViewModel(
            getPaginatedMediaStreamUseCase = get(),
            rowMapper = get(),
            loggerHelper = get(),
        )
    }
    viewModel<MediaItemLikersViewModel> {
        MediaItemLikersViewModel(
            getMediaStreamUsersWhoLikedPostUseCase = get(),
            rowMapper = get(),
            loggerHelper = get(),
        )
    }
    // The compose and post screens both take socialImageValidator, which is resolved by type.
    viewModel<MediaStreamComposeViewModel> {
        MediaStreamComposeViewModel(
            postMediaStreamUseCase = get(),
            socialImageValidator = get(),
            loggerHelper = get(),
        )
    }
    viewModel<MediaStreamDetailsViewModel> {
        MediaStreamDetailsViewModel(
            getMediaStreamUseCase = get(),
            editMediaStreamComposeUseCase = get(),
            rowMapper = get(),
            loggerHelper = get(),
        )
    }

    // Starts the second social block, which registers its own single mapper for the list and
    // details view models that follow.
    single { SocialRowMapper() }
    viewModel<SocialListViewModel> {
        SocialListViewModel(
            getPaginatedReferencesUseCase = get(),
            rowMapper = get(),
            loggerHelper = get(),
        )
    }
    viewModel<SocialPostViewModel> {
        SocialPostViewModel(
            createReferenceUseCase = get(),
            socialImageValidator = get(),
            loggerHelper = get(),
        )
    }
    // Resolves a single reference and an edit use case, in the same shape as
    // MediaStreamDetailsViewModel.
    viewModel<SocialDetailsViewModel> {
        SocialDetailsViewModel(
            getReferenceUseCase = get(),
            editReferenceUseCase = get(),
            rowMapper = get(),
            loggerHelper = get(),
        )
    }

    // Sub Menu
    viewModel<SubMenuViewModel> {
        // Sub-menu needs only an item lookup and the logger.
        SubMenuViewModel(
            getItemUseCase = get(),
            loggerHelper = get(),
        )
    }

    // Loading View Model
    viewModel<LoadingViewModel> {
        // Takes only checkVersionUseCase and no logger, unlike the other view models here.
        LoadingViewModel(
            checkVersionUseCase = get()
        )
    }
}
