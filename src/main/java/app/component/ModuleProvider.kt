/*
 * Builds the app's shared objects on request, one kind per integer index, for the dependency
 * container passed in. Each branch pulls what it needs from the container's other providers, casts
 * the result to the expected type, and constructs one object: HTTP clients, the image loader, the
 * Room database, the chat API and the repositories, sources and sync classes built on top of them.
 * Most objects depend on the chat API or on the database's DAOs, so those two are the roots most
 * branches resolve first. An index with no branch fails immediately.
 */
package app.component

import androidx.room.Room
import app.api.ChatApi
import app.api.KtorfitChatApi
import auth.AuthorizationProvider
import image.interceptor.UrlInterceptor
import coil3.ImageLoader
import coil3.intercept.Interceptor
import coil3.network.ktor3.KtorNetworkFetcherFactory
import coil3.request.CachePolicy
import coil3.request.crossfade
import coil3.svg.SvgDecoder
import com.dalnobex.database.database.AppDataBase
import app.storage.OssClientProvider
import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.FlowConverterFactory
import event.ApiEventSource
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.plugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider
import kotlinx.serialization.json.Json
import network.ModuleDescriptor
import app.announcement.flow.AccountFlowRepository
import app.announcement.flow.ApiHolder
import app.announcement.flow.AuthRepository
import app.announcement.flow.ContextHolder
import app.announcement.flow.FilteredRecordSource
import app.announcement.flow.FriendRepository
import app.announcement.flow.ItemListSource
import app.announcement.flow.ListApiRepository
import repository.LocalDataRepository
import app.announcement.flow.MessageApi
import app.announcement.flow.MessageRepository
import app.announcement.flow.OssClientHolder
import app.announcement.flow.OssTokenFetcher
import app.announcement.flow.RecordSource
import repository.RemoteDataRepository
import app.announcement.flow.SettingsApi
import app.announcement.flow.StoreHolder
import app.announcement.flow.SyncStateRepository
import repository.UserRepository
import setup.HttpClientSetup
import app.sync.FriendSyncHandler
import app.sync.PageSyncer
import app.sync.SyncCoordinator
import app.sync.UserSyncManager

/**
 * Works as a single provider class that the container creates once per index; the index chosen at
 * construction fixes which object every get() call returns, and the container decides whether that
 * result is cached or rebuilt.
 */
class ModuleProvider(
    val container: AppComponent,
    val index: Int
) : Provider<Any> {

    /**
     * Each `as` cast throws ClassCastException if a container provider returns an object of
     * another type.
     */
    override fun get(): Any {
        return when (index) {
            0 -> {
                val httpClient = container.imageHttpClientProvider.get() as HttpClient
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                val interceptor = container.imageInterceptorProvider.get() as Interceptor
                // Enables both memory and disk caching, each backed by a ModuleDescriptor built
                // from the context with 0 for the memory cache and 1 for the disk cache.
                ImageLoader.Builder(context)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .memoryCache(ModuleDescriptor(context, 0))
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .diskCache(ModuleDescriptor(context, 1))
                    .components {
                        // Registering the SVG decoder lets SVG responses decode into images
                        // alongside the formats the loader handles by default.
                        add(SvgDecoder.Factory())
                        // Image downloads go through the HTTP client from the container's image
                        // client provider, not the authorized API client.
                        add(KtorNetworkFetcherFactory(httpClient))
                        // The interceptor from the container's image interceptor provider sees
                        // every image request the loader makes.
                        add(interceptor)
                    }
                    .crossfade(200)
                    .build()
            }
            1 -> {
                // Uses the CIO engine and installs HttpTimeout, configured by HttpClientSetup with
                // the argument 28.
                val httpClient = HttpClient(CIO) {
                    install(HttpTimeout, HttpClientSetup(28))
                }
                // The HttpSend interceptor only executes each request as given, so requests on
                // this client leave unchanged.
                httpClient.plugin(HttpSend).intercept { request -> execute(request) }
                httpClient
            }
            2 -> UrlInterceptor()
            3 -> {
                val authorizationProvider = container.authorizationProviderProvider.get() as AuthorizationProvider
                AuthRepository(authorizationProvider)
            }
            // The authorization provider is needed both by the auth repository and by the API HTTP
            // client.
            4 -> AuthorizationProvider()
            5 -> {
                val api = container.chatApiProvider.get() as ChatApi
                ListApiRepository(api)
            }
            6 -> {
                val httpClient = container.httpClientProvider.get() as HttpClient
                // Ktorfit turns the KtorfitChatApi interface into calls on the container's API
                // HTTP client, and FlowConverterFactory allows endpoints to return Flow results.
                val ktorfit = Ktorfit.Builder()
                    .httpClient(httpClient)
                    .baseUrl(System.getProperty("ygl.api.url", "https://api.service.example/"))
                    .converterFactories(FlowConverterFactory())
                    .build()
                KtorfitChatApi(ktorfit)
            }
            7 -> {
                val authorizationProvider = container.authorizationProviderProvider.get() as AuthorizationProvider
                // Passes the HttpClientSetup with argument 27 as the client configuration block.
                val httpClient = HttpClient(CIO, HttpClientSetup(27))
                // Routes every outgoing request through AuthorizationProvider.intercept before it
                // is sent.
                httpClient.plugin(HttpSend).intercept(authorizationProvider::intercept)
                httpClient
            }
            8 -> {
                val database = container.appDataBaseProvider.get() as AppDataBase
                // Example: for index 8, the database comes from the container and its message DAO
                // is wrapped in a MessageRepository.
                MessageRepository(database.messageDao())
            }
            9 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                // Opens the Room database named "app-database". Every branch that needs a DAO
                // resolves the database through the container's provider rather than building one
                // directly.
                Room.databaseBuilder(context, AppDataBase::class.java, "app-database").build()
            }
            10 -> {
                val api = container.chatApiProvider.get() as ChatApi
                AccountFlowRepository(api)
            }
            11 -> {
                val database = container.appDataBaseProvider.get() as AppDataBase
                UserRepository(database.userDao())
            }
            12 -> {
                val api = container.chatApiProvider.get() as ChatApi
                ItemListSource(api)
            }
            13 -> {
                val api = container.chatApiProvider.get() as ChatApi
                RecordSource(api)
            }
            14 -> {
                val database = container.appDataBaseProvider.get() as AppDataBase
                FriendRepository(database.friendDao())
            }
            15 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                ContextHolder(context)
            }
            16 -> {
                val api = container.chatApiProvider.get() as ChatApi
                FilteredRecordSource(api)
            }
            // SupervisorJob keeps one failed child coroutine from cancelling the others in this
            // scope, and Dispatchers.IO runs its work on the IO thread pool.
            17 -> CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
            18 -> ApiEventSource()
            19 -> {
                val api = container.chatApiProvider.get() as ChatApi
                val format = container.formatProvider.get() as Json
                SettingsApi(api, format)
            }
            // With ignoreUnknownKeys, JSON fields that have no matching property are skipped
            // instead of making decoding throw.
            20 -> Json { ignoreUnknownKeys = true }
            21 -> {
                val api = container.chatApiProvider.get() as ChatApi
                ApiHolder(api)
            }
            22 -> {
                val ossClientProvider = container.ossClientProviderProvider.get() as OssClientProvider
                OssClientHolder(ossClientProvider)
            }
            23 -> {
                val scope = container.coroutineScopeProvider.get() as CoroutineScope
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                val ossTokenFetcher = container.ossTokenFetcherProvider.get() as OssTokenFetcher
                // The OSS client provider receives the shared coroutine scope, the application
                // context and the token fetcher, which fetches through the chat API.
                OssClientProvider(scope, context, ossTokenFetcher)
            }
            24 -> {
                val api = container.chatApiProvider.get() as ChatApi
                OssTokenFetcher(api)
            }
            25 -> {
                val api = container.chatApiProvider.get() as ChatApi
                MessageApi(api)
            }
            26 -> {
                val scope = container.coroutineScopeProvider.get() as CoroutineScope
                val friendSyncHandler = container.friendSyncHandlerProvider.get() as FriendSyncHandler
                val userSyncManager = container.userSyncManagerProvider.get() as UserSyncManager
                val pageSyncer = container.pageSyncerProvider.get() as PageSyncer
                val authRepository = container.authRepositoryProvider.get() as AuthRepository
                // The sync coordinator depends on three sync parts and the auth repository. All
                // three sync parts share one SyncStateRepository and each takes a different DAO,
                // so building the coordinator resolves the database and the chat API as well.
                SyncCoordinator(scope, friendSyncHandler, userSyncManager, pageSyncer, authRepository)
            }
            27 -> {
                val syncStateRepository = container.syncStateRepositoryProvider.get() as SyncStateRepository
                val database = container.appDataBaseProvider.get() as AppDataBase
                // Pairs the shared sync state repository with the friend DAO.
                FriendSyncHandler(syncStateRepository, database.friendDao())
            }
            28 -> {
                val api = container.chatApiProvider.get() as ChatApi
                SyncStateRepository(api)
            }
            29 -> {
                val syncStateRepository = container.syncStateRepositoryProvider.get() as SyncStateRepository
                val database = container.appDataBaseProvider.get() as AppDataBase
                // Pairs the shared sync state repository with the user DAO.
                UserSyncManager(syncStateRepository, database.userDao())
            }
            30 -> {
                val syncStateRepository = container.syncStateRepositoryProvider.get() as SyncStateRepository
                val database = container.appDataBaseProvider.get() as AppDataBase
                // Pairs the shared sync state repository with the message DAO.
                PageSyncer(syncStateRepository, database.messageDao())
            }
            31 -> {
                val database = container.appDataBaseProvider.get() as AppDataBase
                StoreHolder(database.storeDao())
            }
            // Built with no dependencies.
            32 -> LocalDataRepository()
            33 -> {
                // The API is resolved from its provider but not handed to the repository.
                container.chatApiProvider.get() as ChatApi
                // Any index outside 0 to 33 reaches the else branch; for example, index 34 throws
                // AssertionError carrying 34.
                RemoteDataRepository()
            }
            else -> throw AssertionError(index)
        }
    }
}
