/*
 * AppComponent holds 34 bindings, indexed 0 to 33. Each is built by ModuleProvider on its first
 * get() and shared after that. The other components reach these singletons through this object. It
 * builds the AppSession, injects MainApp and fills ChatSocketManager's lazy repositories. It also
 * starts the chain of narrower components: retainedComponentBuilder builds ScopeHolder, which
 * builds FlagsProvider, which builds a FragmentComponent for each view model.
 */
package app.component

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import dagger.Lazy
import dagger.internal.Provider
import com.dalnobex.ygl.MainApp
import app.api.ChatSocketManager
import entrypoint.ApplicationEntryPoint

/**
 * The app's singleton component, as Hilt would generate it for @HiltAndroidApp MainApp: one
 * provider per binding of [ModuleProvider] (scoped, so each singleton is built once, on first
 * use), the activity-retained component builder, and MainApp's injection.
 */
class AppComponent(val applicationContextModule: ApplicationContextModule) :
    GeneratedComponent,
    ComponentEntry,
    ApplicationEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    // Scoped like Hilt's DoubleCheck: the binding is built on the first get() and kept.
    @Suppress("UNCHECKED_CAST")
    private fun <T> binding(index: Int): Provider<T> {
        // Kotlin's lazy is synchronized by default, so two threads asking at once still build the
        // binding once. ModuleProvider gets this component, so a binding can ask for others.
        // Because the cast to T is unchecked, a wrong type at an index only fails where the value
        // is used.
        val instance = lazy { ModuleProvider(this, index).get() as T }
        // After the first call, every get() returns that same instance.
        return Provider { instance.value }
    }

    /**
     * The index given to binding() selects what ModuleProvider builds, so each index here must
     * match its case there.
     */
    val imageLoaderProvider: Provider<coil3.ImageLoader> = binding(0)
    val imageHttpClientProvider: Provider<io.ktor.client.HttpClient> = binding(1)
    val imageInterceptorProvider: Provider<image.interceptor.UrlInterceptor> = binding(2)
    val authRepositoryProvider: Provider<app.announcement.flow.AuthRepository> = binding(3)
    val authorizationProviderProvider: Provider<auth.AuthorizationProvider> = binding(4)
    val listApiRepositoryProvider: Provider<app.announcement.flow.ListApiRepository> = binding(5)
    val chatApiProvider: Provider<app.api.ChatApi> = binding(6)
    /**
     * This and imageHttpClientProvider share the type HttpClient. Only their indices (1 and 7)
     * tell them apart, and each has its own lazy.
     */
    val httpClientProvider: Provider<io.ktor.client.HttpClient> = binding(7)
    val messageRepositoryProvider: Provider<app.announcement.flow.MessageRepository> = binding(8)
    val appDataBaseProvider: Provider<com.dalnobex.database.database.AppDataBase> = binding(9)
    val accountFlowRepositoryProvider: Provider<app.announcement.flow.AccountFlowRepository> = binding(10)
    val userRepositoryProvider: Provider<repository.UserRepository> = binding(11)
    val itemListSourceProvider: Provider<app.announcement.flow.ItemListSource> = binding(12)
    val recordSourceProvider: Provider<app.announcement.flow.RecordSource> = binding(13)
    val friendRepositoryProvider: Provider<app.announcement.flow.FriendRepository> = binding(14)
    val contextHolderProvider: Provider<app.announcement.flow.ContextHolder> = binding(15)
    val filteredRecordSourceProvider: Provider<app.announcement.flow.FilteredRecordSource> = binding(16)
    val coroutineScopeProvider: Provider<kotlinx.coroutines.CoroutineScope> = binding(17)
    val apiEventSourceProvider: Provider<event.ApiEventSource> = binding(18)
    val settingsApiProvider: Provider<app.announcement.flow.SettingsApi> = binding(19)
    val formatProvider: Provider<kotlinx.serialization.json.Json> = binding(20)
    val apiHolderProvider: Provider<app.announcement.flow.ApiHolder> = binding(21)
    val ossClientHolderProvider: Provider<app.announcement.flow.OssClientHolder> = binding(22)
    val ossClientProviderProvider: Provider<app.storage.OssClientProvider> = binding(23)
    val ossTokenFetcherProvider: Provider<app.announcement.flow.OssTokenFetcher> = binding(24)
    val messageApiProvider: Provider<app.announcement.flow.MessageApi> = binding(25)
    val syncCoordinatorProvider: Provider<app.sync.SyncCoordinator> = binding(26)
    val friendSyncHandlerProvider: Provider<app.sync.FriendSyncHandler> = binding(27)
    val syncStateRepositoryProvider: Provider<app.announcement.flow.SyncStateRepository> = binding(28)
    val userSyncManagerProvider: Provider<app.sync.UserSyncManager> = binding(29)
    val pageSyncerProvider: Provider<app.sync.PageSyncer> = binding(30)
    val storeHolderProvider: Provider<app.announcement.flow.StoreHolder> = binding(31)
    val localDataRepositoryProvider: Provider<repository.LocalDataRepository> = binding(32)
    val remoteDataRepositoryProvider: Provider<repository.RemoteDataRepository> = binding(33)

    /**
     * Each get() runs when the session is built, so the scope and auth repository are created here
     * if nothing has asked for them yet. Dispatchers.IO is passed directly, not through a binding.
     */
    override fun buildSession() = AppSession(
        coroutineScopeProvider.get(),
        kotlinx.coroutines.Dispatchers.IO,
        authRepositoryProvider.get(),
    )

    /** The dependency that key 10 of [ServiceFactory] hands to app.main.MainViewModel. */
    fun mainViewModelDependency(): ComponentEntry = this

    /** MainApp's @Inject field. */
    fun injectMainApp(app: MainApp) {
        // The Lazy wrapper puts off building the image loader until MainApp first reads it.
        app.imageLoader = Lazy { imageLoaderProvider.get() }
        // The chat socket stores what it receives, names its senders and syncs a new chat's row from these.
        ChatSocketManager.messageRepository = lazy { messageRepositoryProvider.get() }
        ChatSocketManager.userRepository = lazy { userRepositoryProvider.get() }
        ChatSocketManager.friendRepository = lazy { friendRepositoryProvider.get() }
        // These are global fields. A second injectMainApp replaces them, and no repository is
        // built until the socket first reads it.
        ChatSocketManager.syncCoordinator = lazy { syncCoordinatorProvider.get() }
    }

    /**
     * Each call returns a new builder, so one activity's holder never reaches another's component.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            private var holder: SavedStateHandleHolder? = null

            // Must be called before build(); the caller is expected to supply the holder first.
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = apply { this.holder = holder }

            // checkNotNull throws IllegalStateException if no holder was given. The new
            // ScopeHolder gets this component, so everything below it shares the same singletons.
            override fun build() = ScopeHolder(this@AppComponent, checkNotNull(holder))
        }
}

/** What the app's component hands to the view models that ask for it. */
interface ComponentEntry
