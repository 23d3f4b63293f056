package app.component

import app.viewmodel.BindAccountViewModel
import app.viewmodel.SocialViewModel
import kh.Store
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.announcement.flow.AccountFlowRepository
import app.announcement.flow.AuthRepository
import app.announcement.flow.ListApiRepository
import app.chat2.ChatEventBus
import app.chat2.FriendRepositories
import app.chat2.PushManager
import app.chat3.ChatDetailsViewModel
import app.chat3.ChatEventViewModel
import app.chat3.ChatViewModel
import app.chat3.MessageListViewModel
import app.chat3.ProfileViewModel
import app.chat3.RoleMessageViewModel
import app.lambdas.LazyViewModel
import app.obf.af.TaggedHolder
import app.chat2.ChatUserFinder
import app.chat2.LoginDependencies
import app.chat2.UserRepositories
import app.flow.collect.FriendDetailViewModel
import app.flow.collect.HomeViewModel
import app.flow.collect.MessageSearchViewModel
import app.flow.collect.UserSearchViewModel
import app.login.LoginViewModel
import app.login.WebPageViewModel
import app.state.LoginStateHolder
import app.sync.SyncCoordinator
import auth.AuthorizationProvider
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import event.ApiEventSource
import javax.inject.Provider
import photos.PhotoEditor
import repository.LocalDataRepository

/**
 * The view-model component, as Hilt would generate it: one per view model, holding its
 * SavedStateHandle; it builds the app's view models by the keys of [ServiceFactory].
 */
class FragmentComponent(val appComponent: AppComponent, val savedStateHandle: SavedStateHandle) :
    dagger.hilt.internal.GeneratedComponent,
    ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /** MainUseCase: the push manager over the auth repository. */
    fun mainUseCase() = PushManager(appComponent.authRepositoryProvider.get())

    /** ChatUseCase: the login repositories. */
    fun chatUseCase() = LoginDependencies(
        appComponent.accountFlowRepositoryProvider.get(),
        appComponent.authRepositoryProvider.get(),
        appComponent.userRepositoryProvider.get(),
        0
    )

    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        viewModelKeys.mapValues { (_, key) -> Provider { create(key) } }

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    // Interim, until every view model that ServiceFactory names compiles: the keys joined so far,
    // built as ServiceFactory builds them.
    private fun create(key: Int): ViewModel = when (key) {
        0 -> app.viewmodel.MainViewModel(
            PushManager(appComponent.authRepositoryProvider.get()),
            appComponent.apiEventSourceProvider.get(),
            appComponent.authRepositoryProvider.get(),
            appComponent.authorizationProviderProvider.get(),
            appComponent.accountFlowRepositoryProvider.get(),
        )
        1 -> WebPageViewModel(savedStateHandle)
        2 -> ui.home.AnnouncementViewModel(appComponent.settingsApiProvider.get())
        3 -> BindAccountViewModel(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            appComponent.authRepositoryProvider.get(),
            appComponent.apiEventSourceProvider.get(),
            appComponent.accountFlowRepositoryProvider.get(),
            appComponent.apiHolderProvider.get(),
        )
        8 -> ui.home.HomeViewModel(
            PushManager(appComponent.authRepositoryProvider.get()),
            chatUseCase(),
            mainUseCase(),
            FriendRepositories(appComponent.recordSourceProvider.get(), appComponent.friendRepositoryProvider.get()),
            appComponent.syncCoordinatorProvider.get(),
            appComponent.messageRepositoryProvider.get(),
            appComponent.storeHolderProvider.get(),
            appComponent.settingsApiProvider.get(),
            ChatUserFinder(appComponent.authRepositoryProvider.get(), appComponent.messageRepositoryProvider.get(), 1),
            UserRepositories(
                appComponent.authRepositoryProvider.get(),
                appComponent.friendRepositoryProvider.get(),
                appComponent.userRepositoryProvider.get()
            ),
            ChatUserFinder(appComponent.authRepositoryProvider.get(), appComponent.messageRepositoryProvider.get(), 0),
        )
        9 -> LoginViewModel(
            PushManager(appComponent.authRepositoryProvider.get()),
            appComponent.localDataRepositoryProvider.get(),
            appComponent.authRepositoryProvider.get(),
            appComponent.authorizationProviderProvider.get(),
            LoginStateHolder(appComponent.accountFlowRepositoryProvider.get()),
            appComponent.accountFlowRepositoryProvider.get(),
        )
        10 -> app.main.MainViewModel(
            appComponent.mainViewModelDependency(),
            appComponent.authRepositoryProvider.get(),
            appComponent.authorizationProviderProvider.get(),
            appComponent.syncCoordinatorProvider.get(),
            appComponent.listApiRepositoryProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
        )
        18 -> SocialViewModel(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            appComponent.authRepositoryProvider.get(),
            appComponent.apiEventSourceProvider.get(),
            Store(appComponent.listApiRepositoryProvider.get(), appComponent.ossClientHolderProvider.get()),
            appComponent.listApiRepositoryProvider.get(),
            appComponent.recordSourceProvider.get(),
            bg.PhotoEditor(
                appComponent.ossClientHolderProvider.get(),
                appComponent.listApiRepositoryProvider.get(),
                appComponent.coroutineScopeProvider.get(),
            ),
        )
        4 -> ChatViewModel(
            savedStateHandle,
            mainUseCase(),
            appComponent.itemListSourceProvider.get(),
            appComponent.messageRepositoryProvider.get(),
            appComponent.userRepositoryProvider.get(),
            TaggedHolder(
                appComponent.filteredRecordSourceProvider.get(),
                appComponent.messageRepositoryProvider.get(),
                appComponent.friendRepositoryProvider.get(),
                appComponent.userRepositoryProvider.get(),
            ),
            LazyViewModel(
                appComponent.ossClientProviderProvider.get(),
                appComponent.filteredRecordSourceProvider.get(),
                appComponent.messageRepositoryProvider.get(),
                appComponent.userRepositoryProvider.get(),
                appComponent.friendRepositoryProvider.get(),
            ),
            ChatEventBus(appComponent.apiHolderProvider.get(), appComponent.messageRepositoryProvider.get()),
            appComponent.friendRepositoryProvider.get(),
        )
        6 -> MessageListViewModel(savedStateHandle, appComponent.messageRepositoryProvider.get())
        7 -> ChatDetailsViewModel(
            appComponent.apiEventSourceProvider.get(),
            mainUseCase(),
            appComponent.userRepositoryProvider.get(),
            FriendRepositories(appComponent.recordSourceProvider.get(), appComponent.friendRepositoryProvider.get()),
            FriendRepositories(appComponent.recordSourceProvider.get(), appComponent.friendRepositoryProvider.get()),
            appComponent.friendRepositoryProvider.get(),
            FriendRepositories(appComponent.recordSourceProvider.get(), appComponent.friendRepositoryProvider.get()),
            appComponent.apiHolderProvider.get(),
        )
        12 -> ChatEventViewModel(
            savedStateHandle,
            PhotoEditor(
                appComponent.messageApiProvider.get(),
                appComponent.ossClientHolderProvider.get(),
                appComponent.coroutineScopeProvider.get(),
            ),
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
        )
        15 -> RoleMessageViewModel(
            appComponent.itemListSourceProvider.get(),
            appComponent.messageRepositoryProvider.get(),
            appComponent.apiEventSourceProvider.get(),
        )
        16 -> ProfileViewModel(savedStateHandle)
        11 -> HomeViewModel(mainUseCase())
        13 -> MessageSearchViewModel(
            savedStateHandle,
            mainUseCase(),
            appComponent.userRepositoryProvider.get(),
            appComponent.messageRepositoryProvider.get(),
        )
        14 -> UserSearchViewModel(
            savedStateHandle,
            appComponent.authRepositoryProvider.get(),
            appComponent.itemListSourceProvider.get(),
            UserRepositories(
                appComponent.authRepositoryProvider.get(),
                appComponent.friendRepositoryProvider.get(),
                appComponent.userRepositoryProvider.get(),
            ),
            ChatUserFinder(
                appComponent.authRepositoryProvider.get(),
                appComponent.messageRepositoryProvider.get(),
                2,
            ),
        )
        17 -> FriendDetailViewModel(
            savedStateHandle,
            chatUseCase(),
            mainUseCase(),
            appComponent.apiEventSourceProvider.get(),
            appComponent.authRepositoryProvider.get(),
            appComponent.itemListSourceProvider.get(),
            appComponent.friendRepositoryProvider.get(),
            FriendRepositories(appComponent.recordSourceProvider.get(), appComponent.friendRepositoryProvider.get()),
        )
        else -> throw AssertionError(key)
    }

    companion object {
        /** The view models the app builds, with their ServiceFactory keys. */
        val viewModelKeys: Map<Class<*>, Int> = mapOf(
            app.viewmodel.MainViewModel::class.java to 0,
            WebPageViewModel::class.java to 1,
            BindAccountViewModel::class.java to 3,
            ui.home.AnnouncementViewModel::class.java to 2,
            ui.home.HomeViewModel::class.java to 8,
            LoginViewModel::class.java to 9,
            app.main.MainViewModel::class.java to 10,
            SocialViewModel::class.java to 18,
            ChatViewModel::class.java to 4,
            MessageListViewModel::class.java to 6,
            ChatDetailsViewModel::class.java to 7,
            ChatEventViewModel::class.java to 12,
            RoleMessageViewModel::class.java to 15,
            ProfileViewModel::class.java to 16,
            HomeViewModel::class.java to 11,
            MessageSearchViewModel::class.java to 13,
            UserSearchViewModel::class.java to 14,
            FriendDetailViewModel::class.java to 17,
        )
    }
}
