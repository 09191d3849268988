/*
 * Builds the Koin dependency graph for the app's networking and data layer: two OkHttp clients,
 * one shared Jackson ObjectMapper, two Retrofit instances and, for each feature area, a Retrofit
 * service with its data sources and repository. A request goes from a repository to its remote
 * data source, then to a Retrofit proxy made from the standard Retrofit single, then out through
 * the standard OkHttp client and its interceptors. The key manager, the interceptors, both clients
 * and the not-trusted Retrofit are factories, and every other binding is a lazy single, built on
 * its first get() and then shared. Koin resolves dependencies by type when they are requested, so
 * the order of the declarations below does not matter.
 */
package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.services.api.InCrowdKeyManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.fendevo.android.core.app.BuildConfig
import com.fendevo.android.core.data.common.remote.ErrorInterceptor
import com.fendevo.android.core.data.common.remote.SessionHeaderInterceptor
import com.fendevo.android.core.data.common.remote.XICPClientHeaderInterceptor
import com.fendevo.android.core.data.contact.ContactRemoteDataSource
import com.fendevo.android.core.data.contact.local.ContactLocalDataSource
import com.fendevo.android.core.data.contact.remote.ContactRetrofitService
import com.fendevo.android.core.data.event.local.EventLocalDataSource
import com.fendevo.android.core.data.event.remote.EventRemoteDataSource
import com.fendevo.android.core.data.event.remote.EventRetrofitService
import com.fendevo.android.core.data.file.FileRemoteDataSource
import com.fendevo.android.core.data.file.FileRepository
import com.fendevo.android.core.data.file.remote.FileRetrofitService
import com.fendevo.android.core.data.link.LinkRemoteDataSource
import com.fendevo.android.core.data.link.local.LinkLocalDataSource
import com.fendevo.android.core.data.link.remote.LinkRetrofitService
import com.fendevo.android.core.data.location.LocationRemoteDataSource
import com.fendevo.android.core.data.location.local.LocationLocalDataSource
import com.fendevo.android.core.data.location.remote.LocationRetrofitService
import com.fendevo.android.core.data.mediastream.MediaStreamRemoteDataSource
import com.fendevo.android.core.data.mediastream.remote.MediaStreamRetrofitService
import com.fendevo.android.core.data.menu.MenuRemoteDataSource
import com.fendevo.android.core.data.menu.local.MenuLocalDataSource
import com.fendevo.android.core.data.menu.remote.MenuRetrofitService
import com.fendevo.android.core.data.message.local.MessageLocalDataSource
import com.fendevo.android.core.data.message.remote.MessageRemoteDataSource
import com.fendevo.android.core.data.message.remote.MessageRetrofitService
import com.fendevo.android.core.data.saved.SavedRemoteDataSource
import com.fendevo.android.core.data.saved.remote.SavedRetrofitService
import com.fendevo.android.core.data.search.SearchRemoteDataSource
import com.fendevo.android.core.data.search.remote.SearchRetrofitService
import com.fendevo.android.core.data.service.StatusRemoteDataSource
import com.fendevo.android.core.data.service.remote.StatusRetrofitService
import com.fendevo.android.core.data.session.SessionRemoteDataSource
import com.fendevo.android.core.data.session.remote.SessionRetrofitService
import com.fendevo.android.core.data.social.SocialRemoteDataSource
import com.fendevo.android.core.data.social.remote.SocialRetrofitService
import com.fendevo.android.core.data.styling.remote.StylingRemoteDataSource
import com.fendevo.android.core.data.styling.remote.StylingRetrofitService
import com.fendevo.android.core.data.unread.UnreadRemoteDataSource
import com.fendevo.android.core.data.unread.remote.UnreadRetrofitService
import com.fendevo.android.core.data.user.UserRemoteDataSource
import com.fendevo.android.core.data.user.remote.UserRetrofitService
import com.fendevo.android.core.domain.contact.ContactRepository
import com.fendevo.android.core.domain.event.EventRepository
import com.fendevo.android.core.domain.link.LinkRepository
import com.fendevo.android.core.domain.location.LocationRepository
import com.fendevo.android.core.domain.mediastream.MediaStreamRepository
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.domain.message.MessageRepository
import com.fendevo.android.core.domain.saved.SavedRepository
import com.fendevo.android.core.domain.search.SearchRepository
import com.fendevo.android.core.domain.service.StatusRepository
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.domain.social.SocialRepository
import com.fendevo.android.core.domain.styling.StylingRepository
import com.fendevo.android.core.domain.unread.UnreadRepository
import com.fendevo.android.core.domain.user.UserRepository

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * A factory block runs again on every lookup of its type, while a single block runs once. A get()
 * without a type argument takes its type from the parameter or receiver it fills. A get() without
 * a qualifier never matches a binding declared with named(...).
 */
val dataModule = module {
    // Each lookup constructs a fresh InCrowdKeyManager, so consumers that ask for it separately
    // never share an instance.
    factory { InCrowdKeyManager() }

    // OkHttp - Standard
    factory { ErrorInterceptor() }
    // The event value is read from EventRepository and turned into a string when this interceptor
    // is constructed, not on each request. The standard Retrofit below is a single, so the client
    // it holds and this interceptor are built once, and the string captured at that moment is what
    // its requests keep sending.
    factory { SessionHeaderInterceptor(get(), get(), get<EventRepository>().getEvent().toString()) }
    // The same capture-at-construction rule holds here: the client header value is fixed to the
    // event string read when this factory runs.
    factory { XICPClientHeaderInterceptor(get<EventRepository>().getEvent().toString()) }
    // This is the standard client behind every feature service in this module. ErrorInterceptor is
    // an application interceptor and runs once per call around the whole exchange, including
    // OkHttp's redirects and retries. The two header interceptors are network interceptors, so
    // they run for each request actually sent, and redirected requests get the headers too. No
    // write timeout is set, so OkHttp's default applies.
    factory {
        OkHttpClient.Builder()
            .connectTimeout(90, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .addInterceptor(get<ErrorInterceptor>())
            .addNetworkInterceptor(get<SessionHeaderInterceptor>())
            .addNetworkInterceptor(get<XICPClientHeaderInterceptor>())
            .apply {
                // Full BODY logging prints all request and response headers and bodies, and it is
                // added only when BuildConfig.DEBUG is true. It is added after ErrorInterceptor as
                // another application interceptor, so it runs inside ErrorInterceptor and logs
                // each response before ErrorInterceptor handles it. Because it runs before the
                // network interceptors, its output does not show the headers they add.
                if (BuildConfig.DEBUG) {
                    addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                }
            }
            .build()
    }
    // OkHttp - Not Trusted
    factory(named("clientNotTrusted")) {
        // This client has the same timeouts and error handling as the standard one but no session
        // or client header interceptors, so its requests carry neither header. It can only be
        // obtained by the clientNotTrusted name.
        OkHttpClient.Builder()
            .connectTimeout(90, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .addInterceptor(get<ErrorInterceptor>())
            .apply {
                if (BuildConfig.DEBUG) {
                    addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                }
            }
            .build()
    }

    // ObjectMapper
    single(createdAtStart = false) {
        // The two Retrofit converters share this one mapper, so any configuration applied here
        // changes JSON handling for every service.
        ObjectMapper().apply {
            // The Kotlin module lets Jackson build Kotlin classes through their constructors,
            // using parameter names and default values, so it does not need a no-argument
            // constructor and setters.
            registerKotlinModule()
            // This call also registers any Jackson modules that ServiceLoader finds on the
            // classpath.
            findAndRegisterModules()
        }
    }

    // Retrofit Builder - Standard
    single(createdAtStart = false) {
        // This Retrofit is built once and shared by every feature service. Its client get()
        // resolves the unqualified standard OkHttpClient, and the converter's get() resolves the
        // ObjectMapper single. Retrofit rejects a BASE_URL whose path does not end in '/'.
        Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(get())
            .addConverterFactory(JacksonConverterFactory.create(get()))
            .build()
    }

    // Retrofit Builder - Not Trusted
    factory(qualifier = named("retrofitNotTrusted")) {
        // Because this is a factory, each lookup by the retrofitNotTrusted name builds a new
        // Retrofit around a new client without the header interceptors. It shares the base URL and
        // the ObjectMapper with the standard instance. No service declared in this module is
        // created from it.
        Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(get(named("clientNotTrusted")))
            .addConverterFactory(JacksonConverterFactory.create(get()))
            .build()
    }

    /*
    ***************************
    Styling
    ***************************
     */

    // Styling
    single(createdAtStart = false) {
        // create() returns a proxy that implements the interface's annotated methods. It is made
        // from the standard Retrofit, so styling requests pass through the session and client
        // header interceptors.
        get<Retrofit>()
            .create(StylingRetrofitService::class.java)
    }

    // Styling Remote Data Source
    single(createdAtStart = false) {
        // get() resolves the StylingRetrofitService single above, using the type of the service
        // parameter.
        StylingRemoteDataSource(
            service = get()
        )
    }

    // Styling Repository
    single(createdAtStart = false) {
        // ioDispatcher, resources and eventDataStore are not declared in this module and are
        // looked up by type elsewhere in the Koin graph. Because the single is lazy, an
        // unresolvable one makes Koin throw when the repository is first requested, not at
        // startup.
        StylingRepository(
            remoteDataSource = get(),
            ioDispatcher = get(),
            resources = get(),
            eventDataStore = get()
        )
    }

    /*
    ***************************
    Menu
    ***************************
     */

    // Application Scope
    single(named("ExternalScope")) {
        // This scope lives as long as the Koin single holding it, not as long as any caller. The
        // SupervisorJob stops one failed child coroutine from cancelling its siblings or the scope
        // itself. The dispatcher comes from the CoroutineDispatcher binding, and the Menu, User
        // and Unread repositories obtain the scope by the ExternalScope name.
        CoroutineScope(
            SupervisorJob()
                + get<CoroutineDispatcher>()
        )
    }

    // Menu
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(MenuRetrofitService::class.java)
    }

    // Menu Remote Data Source
    single(createdAtStart = false) {
        MenuRemoteDataSource(
            service = get()
        )
    }

    // Menu Local Data Source
    single(createdAtStart = false) {
        // The menu local source takes no constructor arguments. As a single, whatever in-memory
        // data it keeps is shared by every consumer for the life of the Koin container.
        MenuLocalDataSource()
    }

    // Menu Repository
    single(createdAtStart = false) {
        // Among the repositories in this module, only this one receives a local source, a remote
        // source and the shared ExternalScope together.
        MenuRepository(
            localDataSource = get(),
            remoteDataSource = get(),
            applicationScope = get(named("ExternalScope"))
        )
    }

    /*
    ***************************
    User
    ***************************
     */

    // User
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(UserRetrofitService::class.java)
    }

    // User Remote Data Source
    single(createdAtStart = false) {
        UserRemoteDataSource(
            service = get()
        )
    }

    // User Repository
    single(createdAtStart = false) {
        // The scope has to be requested with named("ExternalScope"), because a plain get() would
        // not match that qualified binding.
        UserRepository(
            remoteDataSource = get(),
            applicationScope = get(named("ExternalScope"))
        )
    }

    /*
    ***************************
    Link
    ***************************
     */

    // Link
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(LinkRetrofitService::class.java)
    }

    // Link Remote Data Source
    single(createdAtStart = false) {
        LinkRemoteDataSource(
            service = get()
        )
    }

    // Link Local Data Source
    single(createdAtStart = false) {
        // get() resolves config by its parameter type from the rest of the graph.
        LinkLocalDataSource(
            config = get()
        )
    }

    // Link Repository
    single(createdAtStart = false) {
        LinkRepository(
            localDataSource = get(),
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    Messaging
    ***************************
     */

    // Messaging
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(MessageRetrofitService::class.java)
    }

    // Message Remote Data Source
    single(createdAtStart = false) {
        MessageRemoteDataSource(
            service = get()
        )
    }

    // Message Local Data Source
    single(createdAtStart = false) {
        // The message local source also takes no arguments, and as a single its instance is shared
        // by every consumer.
        MessageLocalDataSource()
    }

    // Message Repository
    single(createdAtStart = false) {
        MessageRepository(
            localDataSource = get(),
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    Event
    ***************************
     */

    // Event
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(EventRetrofitService::class.java)
    }

    // Event Remote Data Source
    single(createdAtStart = false) {
        EventRemoteDataSource(
            service = get()
        )
    }

    // Event Local Data Source
    single(createdAtStart = false) {
        // get() resolves prefs by its parameter type from the graph.
        EventLocalDataSource(
            prefs = get()
        )
    }

    // Event Repository
    single(createdAtStart = false) {
        // This single is the EventRepository that both header interceptors read when they are
        // constructed.
        EventRepository(
            localDataSource = get(),
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    Contact
    ***************************
     */

    // Contact
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(ContactRetrofitService::class.java)
    }

    // Contact Remote Data Source
    single(createdAtStart = false) {
        ContactRemoteDataSource(
            service = get()
        )
    }

    // Contact Local Data Source
    single(createdAtStart = false) {
        // The argument list is empty, so the instance is built with no arguments or with its
        // default values.
        ContactLocalDataSource(

        )
    }

    // Contact Repository
    single(createdAtStart = false) {
        ContactRepository(
            localDataSource = get(),
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    Location
    ***************************
     */

    // Location
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(LocationRetrofitService::class.java)
    }

    // Location Remote Data Source
    single(createdAtStart = false) {
        LocationRemoteDataSource(
            service = get()
        )
    }

    // Location Local Data Source
    single(createdAtStart = false) {
        // As with the link local source, get() resolves config by type.
        LocationLocalDataSource(
            config = get()
        )
    }

    // Location Repository
    single(createdAtStart = false) {
        LocationRepository(
            localDataSource = get(),
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    Unread
    ***************************
     */

    // Unread
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(UnreadRetrofitService::class.java)
    }

    // Unread Remote Data Source
    single(createdAtStart = false) {
        UnreadRemoteDataSource(
            service = get()
        )
    }

    // Unread Repository
    single(createdAtStart = false) {
        // Like Menu and User, this repository gets the shared ExternalScope by name.
        UnreadRepository(
            remoteDataSource = get(),
            applicationScope = get(named("ExternalScope"))
        )
    }

    /*
    ***************************
    Search
    ***************************
     */

    // Search
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(SearchRetrofitService::class.java)
    }

    // Search Remote Data Source
    single(createdAtStart = false) {
        SearchRemoteDataSource(
            service = get()
        )
    }

    // Search Repository
    single(createdAtStart = false) {
        // This repository depends only on the search remote source.
        SearchRepository(
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    Saved
    ***************************
     */

    // Saved
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(SavedRetrofitService::class.java)
    }

    // Saved Remote Data Source
    single(createdAtStart = false) {
        SavedRemoteDataSource(
            service = get()
        )
    }

    // Saved Repository
    single(createdAtStart = false) {
        // This repository shares its SavedRemoteDataSource single with FileRemoteDataSource below,
        // so both use the same instance.
        SavedRepository(
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    Media Stream
    ***************************
     */

    // Media Stream
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(MediaStreamRetrofitService::class.java)
    }

    // Media Stream Remote Data Source
    single(createdAtStart = false) {
        MediaStreamRemoteDataSource(
            service = get()
        )
    }

    // Media Stream Repository
    single(createdAtStart = false) {
        MediaStreamRepository(
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    Social
    ***************************
     */

    // Social
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(SocialRetrofitService::class.java)
    }

    // Social Remote Data Source
    single(createdAtStart = false) {
        SocialRemoteDataSource(
            service = get()
        )
    }

    // Social Repository
    single(createdAtStart = false) {
        SocialRepository(
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    XICP Session
    ***************************
     */

    // XICP Session
    single(createdAtStart = false) {
        // The session service is made from the standard Retrofit too, so its calls also pass
        // through the session and client header interceptors.
        get<Retrofit>()
            .create(SessionRetrofitService::class.java)
    }

    // XICP Session Remote Data Source
    single(createdAtStart = false) {
        SessionRemoteDataSource(
            service = get()
        )
    }

    // XICP Session Repository
    single(createdAtStart = false) {
        SessionRepository(
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    Service
    ***************************
     */

    // Service
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(StatusRetrofitService::class.java)
    }

    // Service Remote Data Source
    single(createdAtStart = false) {
        StatusRemoteDataSource(
            service = get()
        )
    }

    // Service Repository
    single(createdAtStart = false) {
        StatusRepository(
            remoteDataSource = get()
        )
    }

    /*
    ***************************
    File
    ***************************
     */

    // Retrofit
    single(createdAtStart = false) {
        get<Retrofit>()
            .create(FileRetrofitService::class.java)
    }

    // File Data Source
    single(createdAtStart = false) {
        // Besides its own service, this source gets an Android Context from the graph and the same
        // SavedRemoteDataSource single that SavedRepository holds.
        FileRemoteDataSource(
            service = get(),
            context = get(),
            savedRemoteDataSource = get()
        )
    }

    // File Repository
    single(createdAtStart = false) {
        // FileRepository depends only on the file remote source, so it reaches the Context and the
        // saved data source only through that source.
        FileRepository(
            remoteDataSource = get()
        )
    }
}
