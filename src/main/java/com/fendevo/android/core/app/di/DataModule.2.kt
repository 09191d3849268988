/*
 * Declares the Koin module that registers the HTTP stack and, per feature, a service, data sources
 * and a repository, plus helpers that build the Retrofit, Jackson mapper, OkHttp client, TLS
 * socket factory and client-header interceptor. Definitions resolve on demand: a repository pulls
 * its data sources, a remote source pulls its service, and the shown service providers create
 * their interface from the shared Retrofit. Almost every entry is a single, built once per Koin
 * container and shared; the key manager and untrusted client are factories, rebuilt per lookup.
 */
@file:JvmName("DataModuleKt")

package com.fendevo.android.core.app.di

import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.welvodex.incrowd.android.framework.services.api.InCrowdKeyManager
import com.welvodex.incrowd.android.framework.utils.DateTimeUtils
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.data.common.remote.ErrorInterceptor
import com.fendevo.android.core.data.common.remote.SessionHeaderInterceptor
import com.fendevo.android.core.data.common.remote.XICPClientHeaderInterceptor
import com.fendevo.android.core.data.common.remote.XICPDeprecatedInterceptor
import com.fendevo.android.core.data.menu.MenuRemoteDataSource
import com.fendevo.android.core.data.menu.local.MenuLocalDataSource
import com.fendevo.android.core.data.menu.remote.MenuRetrofitService
import com.fendevo.android.core.data.styling.remote.StylingRemoteDataSource
import com.fendevo.android.core.data.styling.remote.StylingRetrofitService
import com.fendevo.android.core.data.user.UserRemoteDataSource
import com.fendevo.android.core.data.user.remote.UserRetrofitService
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.domain.styling.StylingRepository
import com.fendevo.android.core.domain.user.UserRepository
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * Koin module wiring the network stack, the service interfaces, the data sources and the
 * repositories of every feature.
 */
val dataModule = module {

    //InCrowdKeyManager
    factory {
        // A factory, so each lookup returns a new key manager rather than a shared one.
        InCrowdKeyManager()
    }

    //Retrofit Helpers
    single {
        ObjectMapperDefinition(this, it)
    }
    single {
        OkHttpClientFactory(this, it)
    }
    single {
        RetrofitDefinition(this, it)
    }
    // The status service reaches its own host: no session or client headers and no pinning.
    factory(named("clientNotTrusted")) {
        // Being a factory, each lookup builds a separate OkHttpClient with its own connection
        // pool; only the error interceptor comes from the container.
        OkHttpClient.Builder()
            .addInterceptor(get<ErrorInterceptor>())
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()
    }
    // Callers must request this by its name; an unqualified get() resolves the unnamed definition
    // above instead.
    single(named("retrofitNotTrusted")) {
        NotTrustedRetrofitDefinition(this, it)
    }

    //Header Interceptors
    single {
        XICPClientHeaderInterceptorDefinition(this, it)
    }
    single {
        SessionHeaderInterceptorFactory(this, it)
    }

    //ErrorInterceptor
    single {
        ErrorInterceptorFactory(this, it)
    }

    //XICP BACKEND
    single<UserRetrofitService> {
        UserRetrofitServiceProvider(this, it)
    }
    single<UserRemoteDataSource> {
        UserRemoteDataSourceProvider(this, it)
    }
    single<UserRepository> {
        UserRepositoryFactory(this, it)
    }
    // A single, so every consumer asking for ExternalScope, such as the menu repository, shares
    // one scope that lives as long as the Koin container.
    single<CoroutineScope>(named("ExternalScope")) {
        CoroutineScopeProvider(this, it)
    }

    //Menu
    single<MenuRetrofitService> {
        MenuRetrofitServiceProvider(this, it)
    }
    single<MenuRemoteDataSource> {
        MenuRemoteDataSourceProvider(this, it)
    }
    single<MenuLocalDataSource> {
        MenuLocalDataSourceProvider(this, it)
    }
    single<MenuRepository> {
        MenuRepositoryProvider(this, it)
    }

    //Styling
    single<StylingRetrofitService> {
        StylingRetrofitServiceProvider(this, it)
    }
    single<StylingRemoteDataSource> {
        StylingRemoteDataSourceProvider(this, it)
    }
    single<StylingRepository> {
        StylingRepositoryProvider(this, it)
    }

    //Session
    single { SessionRetrofitServiceDefinition(this, it) }
    single { SessionRemoteDataSourceDefinition(this, it) }
    single { SessionRepositoryDefinition(this, it) }

    //Status
    single { StatusRetrofitServiceDefinition(this, it) }
    single { StatusRemoteDataSourceDefinition(this, it) }
    single { StatusRepositoryDefinition(this, it) }

    //File
    single { FileRetrofitServiceDefinition(this, it) }
    single { FileRemoteDataSourceDefinition(this, it) }
    single { FileRepositoryDefinition(this, it) }

    //Contact
    single { ContactRetrofitServiceDefinition(this, it) }
    single { ContactRemoteDataSourceDefinition(this, it) }
    single { ContactLocalDataSourceDefinition(this, it) }
    single { ContactRepositoryDefinition(this, it) }

    //Location
    single { LocationRetrofitServiceDefinition(this, it) }
    single { LocationRemoteDataSourceDefinition(this, it) }
    single { LocationLocalDataSourceDefinition(this, it) }
    single { LocationRepositoryDefinition(this, it) }

    //Event
    single { EventRetrofitServiceFactory(this, it) }
    single { EventRemoteDataSourceFactory(this, it) }
    single { EventLocalDataSourceFactory(this, it) }
    single { EventRepositoryDefinition(this, it) }

    //Link
    single { LinkRetrofitServiceFactory(this, it) }
    single { LinkRemoteDataSourceFactory(this, it) }
    single { LinkLocalDataSourceFactory(this, it) }
    single { LinkRepositoryFactory(this, it) }

    //Message
    single { MessageRetrofitServiceFactory(this, it) }
    single { MessageRemoteDataSourceFactory(this, it) }
    single { MessageLocalDataSourceFactory(this, it) }
    single { MessageRepositoryFactory(this, it) }

    //Search
    single { SearchRetrofitServiceFactory(this, it) }
    single { SearchRemoteDataSourceFactory(this, it) }
    single { SearchRepositoryFactory(this, it) }

    //Saved
    single { SavedRetrofitServiceFactory(this, it) }
    single { SavedRemoteDataSourceFactory(this, it) }
    single { SavedRepositoryFactory(this, it) }

    //Unread
    single { UnreadRetrofitServiceDefinition(this, it) }
    single { UnreadRemoteDataSourceDefinition(this, it) }
    single { UnreadRepositoryDefinition(this, it) }

    //MediaStream
    single { MediaStreamRetrofitServiceFactory(this, it) }
    single { MediaStreamRemoteDataSourceFactory(this, it) }
    single { MediaStreamRepositoryFactory(this, it) }

    //Social
    single { SocialRetrofitServiceFactory(this, it) }
    single { SocialRemoteDataSourceFactory(this, it) }
    single { SocialRepositoryFactory(this, it) }
}

/**
 * Binds the base URL, client and Jackson mapper into one Retrofit; Retrofit throws from baseUrl
 * when the URL's path does not end in a slash.
 */
internal fun provideRetrofit(
    baseUrl: String,
    client: OkHttpClient,
    objectMapper: ObjectMapper
): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(JacksonConverterFactory.create(objectMapper))
        .client(client)
        .build()
}

internal fun provideJacksonObjectMapper(): ObjectMapper {
    val objectMapper = ObjectMapper()
    // Date fields are parsed from JSON strings with this shared format.
    objectMapper.dateFormat = DateTimeUtils.ISO8601DateFormat
    // Without this, any response field absent from the target class would make deserialization
    // throw.
    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    return objectMapper
}

/**
 * Application interceptors run in the order added on the way out and in reverse on the way back,
 * so the error interceptor is outermost and sees each response after the header and logging
 * interceptors.
 */
internal fun provideOkHttpClient(
    icpClientInterceptor: XICPClientHeaderInterceptor,
    sessionInterceptor: SessionHeaderInterceptor,
    errorInterceptor: ErrorInterceptor,
    inCrowdKeyManager: InCrowdKeyManager?,
    globals: LibraryGlobals,
): OkHttpClient {
    val ok = OkHttpClient.Builder()
    // The key manager doubles as the trust manager of the TLS socket factory
    inCrowdKeyManager?.let {
        ok.sslSocketFactory(provideSslFactory(it), it)
    }
    // Check for error and trigger the appropriate errors
    ok.addInterceptor(errorInterceptor)

    // Only use in debug
    // Check for deprecation and warn if deprecated
    if (globals.APP_DEBUG)
        // As a network interceptor it runs after every application interceptor and only for calls
        // that actually reach the network.
        ok.addNetworkInterceptor(XICPDeprecatedInterceptor())

    ok.addInterceptor(icpClientInterceptor)
    ok.addInterceptor(sessionInterceptor)

    // Added after the header interceptors, so logged requests show the headers they set; outside
    // debug it keeps the default level NONE and logs nothing.
    val loggingInterceptor = HttpLoggingInterceptor()
    if (globals.APP_DEBUG) loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    ok.addInterceptor(loggingInterceptor)

    // The write timeout is left at OkHttp's default of ten seconds.
    ok.readTimeout(60, TimeUnit.SECONDS)
    ok.connectTimeout(60, TimeUnit.SECONDS)
    return ok.build()
}

internal fun provideSslFactory(inCrowdKeyManager: InCrowdKeyManager): SSLSocketFactory {
    // Null key managers mean no client certificate is offered, and a null SecureRandom selects the
    // default source; trust comes only from the one manager passed.
    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, arrayOf<TrustManager>(inCrowdKeyManager), null)
    return sslContext.socketFactory
}

internal fun provideXICPClientHeader(globals: LibraryGlobals): XICPClientHeaderInterceptor {
    // The header value is computed once, when this function runs, not per request.
    val header = globals.buildHeaderXICPClient()
    return XICPClientHeaderInterceptor(header)
}
