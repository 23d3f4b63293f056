/*
 * Builds view models on demand behind a Dagger Provider<Any>: get switches on id and constructs a
 * new object of the type tied to that number. Constructor arguments come from providers on
 * appComponent, from providers on fragmentComponent.appComponent, or from fragmentComponent itself
 * (savedStateHandle and its use-case methods). Helper objects such as PushManager,
 * FriendRepositories, UserRepositories and ChatUserFinder are constructed inline on every call.
 * Many constructors take several arguments of the same type, so argument order alone decides each
 * one's role.
 */
package app.component

import kh.Store
import app.viewmodel.BindAccountViewModel
import app.viewmodel.MainViewModel
import app.chat2.PushManager
import app.login.LoginViewModel
import app.state.LoginStateHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import ui.home.AnnouncementViewModel
import app.chat3.ChatDetailsViewModel
import app.chat3.ChatEventViewModel
import app.chat3.ProfileViewModel
import app.chat3.MessageListViewModel
import app.chat3.RoleMessageViewModel
import app.chat3.ChatViewModel
import app.obf.af.TaggedHolder
import app.flow.collect.FriendDetailViewModel
import ui.home.HomeViewModel
import app.chat2.ChatUserFinder
import app.chat2.FriendRepositories
import app.chat2.UserRepositories
import app.flow.collect.MessageSearchViewModel
import app.flow.collect.UserSearchViewModel
import app.lambdas.LazyViewModel
import app.sync.SyncCoordinator
import photos.PhotoEditor
import app.chat2.ChatEventBus
import app.login.WebPageViewModel
import app.viewmodel.SocialViewModel
import dagger.internal.Provider
import viewmodel.ChatListViewModel

/**
 * 服务工厂，处理各种服务的创建
 */
class ServiceFactory(
    val appComponent: AppComponent,
    val fragmentComponent: FragmentComponent,
    val id: Int
) : Provider<Any> {

    /**
     * Each call runs the matching branch again, so two get() calls with the same id yield two
     * separately constructed view models. An id outside 0 to 18, such as 19 or -1, reaches the
     * final branch and throws AssertionError carrying that id.
     */
    override fun get(): Any {
        return when (id) {
            // Key 0 builds app.viewmodel.MainViewModel. Its PushManager gets the auth repository
            // through fragmentComponent.appComponent, while the view model's own auth repository
            // comes from appComponent.
            0 -> MainViewModel(
                PushManager(fragmentComponent.appComponent.authRepositoryProvider.get()),
                appComponent.apiEventSourceProvider.get(),
                appComponent.authRepositoryProvider.get(),
                appComponent.authorizationProviderProvider.get(),
                appComponent.accountFlowRepositoryProvider.get()
            )

            // Keys 1, 5 and 16 need only fragmentComponent.savedStateHandle.
            1 -> WebPageViewModel(
                fragmentComponent.savedStateHandle
            )

            2 -> AnnouncementViewModel(
                appComponent.settingsApiProvider.get()
            )

            // The Context comes from ApplicationContextModule_ProvideContextFactory.provideContext
            // on appComponent.applicationContextModule, the same call used by keys 10, 12 and 18.
            3 -> BindAccountViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                appComponent.authRepositoryProvider.get(),
                appComponent.apiEventSourceProvider.get(),
                appComponent.accountFlowRepositoryProvider.get(),
                appComponent.apiHolderProvider.get()
            )

            // Key 4 builds a ChatViewModel. TaggedHolder, LazyViewModel and ChatEventBus each
            // fetch the same repository kinds again from the providers.
            4 -> {
                // The first five ChatViewModel arguments come directly from fragmentComponent and
                // appComponent. The helpers built below draw on fragmentComponent.appComponent.
                val savedStateHandle = fragmentComponent.savedStateHandle
                val component = fragmentComponent.appComponent
                val mainUseCase = fragmentComponent.mainUseCase()
                val conversationRepository = appComponent.itemListSourceProvider.get()
                val messageRepository = appComponent.messageRepositoryProvider.get()
                val userEnterRepository = appComponent.userRepositoryProvider.get()
                // TaggedHolder takes the filtered record source, message, friend and user
                // repositories in that order, and is passed as enterUseCase.
                val enterUseCase = TaggedHolder(
                    component.filteredRecordSourceProvider.get(),
                    component.messageRepositoryProvider.get(),
                    component.friendRepositoryProvider.get(),
                    component.userRepositoryProvider.get()
                )
                // obtained here but not handed to the sender
                component.ossClientHolderProvider.get()
                // These five values feed LazyViewModel, which ChatViewModel receives as
                // messageSender in seventh position.
                val ossManager = component.ossClientProviderProvider.get()
                val imApiRepository = component.filteredRecordSourceProvider.get()
                val senderMessageRepository = component.messageRepositoryProvider.get()
                val senderUserEnterRepository = component.userRepositoryProvider.get()
                val friendEnterRepository = component.friendRepositoryProvider.get()
                val messageSender = LazyViewModel(
                    ossManager,
                    imApiRepository,
                    senderMessageRepository,
                    senderUserEnterRepository,
                    friendEnterRepository
                )
                // The final argument is a friend repository from appComponent, separate from the
                // one fetched for LazyViewModel.
                ChatViewModel(
                    savedStateHandle,
                    mainUseCase,
                    conversationRepository,
                    messageRepository,
                    userEnterRepository,
                    enterUseCase,
                    messageSender,
                    ChatEventBus(
                        component.apiHolderProvider.get(),
                        component.messageRepositoryProvider.get()
                    ),
                    appComponent.friendRepositoryProvider.get()
                )
            }

            5 -> ChatListViewModel(
                fragmentComponent.savedStateHandle
            )

            6 -> MessageListViewModel(
                fragmentComponent.savedStateHandle,
                appComponent.messageRepositoryProvider.get()
            )

            // Key 7. ChatDetailsViewModel takes three FriendRepositories that only their argument
            // position tells apart (delete friend, notice, remark).
            7 -> {
                val apiEventSource = appComponent.apiEventSourceProvider.get()
                val mainUseCase = fragmentComponent.mainUseCase()
                val component = fragmentComponent.appComponent
                // The sixth argument, a plain friend repository from appComponent, sits between
                // the second and third FriendRepositories. Moving any argument here changes which
                // slot each instance fills without a type error.
                ChatDetailsViewModel(
                    apiEventSource,
                    mainUseCase,
                    appComponent.userRepositoryProvider.get(),
                    FriendRepositories(
                        component.recordSourceProvider.get(),
                        component.friendRepositoryProvider.get()
                    ),
                    FriendRepositories(
                        component.recordSourceProvider.get(),
                        component.friendRepositoryProvider.get()
                    ),
                    appComponent.friendRepositoryProvider.get(),
                    FriendRepositories(
                        component.recordSourceProvider.get(),
                        component.friendRepositoryProvider.get()
                    ),
                    appComponent.apiHolderProvider.get()
                )
            }

            // Key 8, the home view model. It passes two ChatUserFinder instances (MessageSyncUseCase)
            // with 1 and 0. Same-typed arguments differ only by that int, so their order must be
            // kept.
            8 -> {
                val component = fragmentComponent.appComponent
                // Helpers are built from fragmentComponent.appComponent, while the four plain
                // values in the middle come from appComponent. chatUseCase must stay ahead of
                // mainUseCase.
                HomeViewModel(
                    PushManager(component.authRepositoryProvider.get()),
                    fragmentComponent.chatUseCase(),
                    fragmentComponent.mainUseCase(),
                    FriendRepositories(
                        component.recordSourceProvider.get(),
                        component.friendRepositoryProvider.get()
                    ),
                    appComponent.syncCoordinatorProvider.get(),
                    appComponent.messageRepositoryProvider.get(),
                    appComponent.storeHolderProvider.get(),
                    appComponent.settingsApiProvider.get(),
                    ChatUserFinder(
                        component.authRepositoryProvider.get(),
                        component.messageRepositoryProvider.get(),
                        1
                    ),
                    UserRepositories(
                        component.authRepositoryProvider.get(),
                        component.friendRepositoryProvider.get(),
                        component.userRepositoryProvider.get()
                    ),
                    ChatUserFinder(
                        component.authRepositoryProvider.get(),
                        component.messageRepositoryProvider.get(),
                        0
                    )
                )
            }

            // LoginStateHolder wraps an account flow repository from
            // fragmentComponent.appComponent, and another one from appComponent is passed directly
            // as the last argument.
            9 -> LoginViewModel(
                PushManager(fragmentComponent.appComponent.authRepositoryProvider.get()),
                appComponent.localDataRepositoryProvider.get(),
                appComponent.authRepositoryProvider.get(),
                appComponent.authorizationProviderProvider.get(),
                LoginStateHolder(fragmentComponent.appComponent.accountFlowRepositoryProvider.get()),
                appComponent.accountFlowRepositoryProvider.get()
            )

            // Key 10 builds app.main.MainViewModel, a different class from key 0's. Its first
            // argument comes from appComponent.mainViewModelDependency() rather than a provider.
            10 -> app.main.MainViewModel(
                appComponent.mainViewModelDependency(),
                appComponent.authRepositoryProvider.get(),
                appComponent.authorizationProviderProvider.get(),
                appComponent.syncCoordinatorProvider.get(),
                appComponent.listApiRepositoryProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)
            )

            // Key 11 builds app.flow.collect.HomeViewModel, not the ui.home one from key 8, and
            // needs only mainUseCase.
            11 -> app.flow.collect.HomeViewModel(
                fragmentComponent.mainUseCase()
            )

            // Key 12's PhotoEditor takes the report API, the OSS client holder and the coroutine
            // scope.
            12 -> {
                val savedStateHandle = fragmentComponent.savedStateHandle
                val component = fragmentComponent.appComponent
                // This is photos.PhotoEditor. Key 18 uses bg.PhotoEditor, whose first two
                // arguments are instead the OSS client holder and the list API repository.
                ChatEventViewModel(
                    savedStateHandle,
                    PhotoEditor(
                        component.messageApiProvider.get(),
                        component.ossClientHolderProvider.get(),
                        component.coroutineScopeProvider.get()
                    ),
                    ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)
                )
            }

            // The user repository is passed before the message repository.
            13 -> MessageSearchViewModel(
                fragmentComponent.savedStateHandle,
                fragmentComponent.mainUseCase(),
                appComponent.userRepositoryProvider.get(),
                appComponent.messageRepositoryProvider.get()
            )

            // Key 14 uses MessageSyncUseCase (ChatUserFinder) variant 2. Key 8 uses 1 and 0 for the
            // sync cases.
            14 -> {
                val savedStateHandle = fragmentComponent.savedStateHandle
                val component = fragmentComponent.appComponent
                // The first auth repository comes from appComponent, while the item list source
                // and both helpers use fragmentComponent.appComponent.
                UserSearchViewModel(
                    savedStateHandle,
                    appComponent.authRepositoryProvider.get(),
                    component.itemListSourceProvider.get(),
                    UserRepositories(
                        component.authRepositoryProvider.get(),
                        component.friendRepositoryProvider.get(),
                        component.userRepositoryProvider.get()
                    ),
                    ChatUserFinder(
                        component.authRepositoryProvider.get(),
                        component.messageRepositoryProvider.get(),
                        2
                    )
                )
            }

            // Key 15 needs no saved state handle; all three arguments come from appComponent
            // providers.
            15 -> RoleMessageViewModel(
                appComponent.itemListSourceProvider.get(),
                appComponent.messageRepositoryProvider.get(),
                appComponent.apiEventSourceProvider.get()
            )

            16 -> ProfileViewModel(
                fragmentComponent.savedStateHandle
            )

            // Key 17 uses FriendUseCase (FriendRepositories) over the friend API and the friend table.
            17 -> {
                val savedStateHandle = fragmentComponent.savedStateHandle
                val chatUseCase = fragmentComponent.chatUseCase()
                val mainUseCase = fragmentComponent.mainUseCase()
                val apiEventSource = appComponent.apiEventSourceProvider.get()
                val mainRepository = appComponent.authRepositoryProvider.get()
                val conversationRepository = appComponent.itemListSourceProvider.get()
                val friendEnterRepository = appComponent.friendRepositoryProvider.get()
                val component = fragmentComponent.appComponent
                // Seven plain arguments are gathered first, then a single FriendRepositories built
                // from fragmentComponent.appComponent goes last.
                FriendDetailViewModel(
                    savedStateHandle,
                    chatUseCase,
                    mainUseCase,
                    apiEventSource,
                    mainRepository,
                    conversationRepository,
                    friendEnterRepository,
                    FriendRepositories(
                        component.recordSourceProvider.get(),
                        component.friendRepositoryProvider.get()
                    )
                )
            }

            18 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)
                val mainRepository = appComponent.authRepositoryProvider.get()
                val apiEventSource = appComponent.apiEventSourceProvider.get()
                val syncComponent = fragmentComponent.appComponent
                // The value named syncCoordinator is a Store built from the list API repository
                // and the OSS client holder. It is not the object from syncCoordinatorProvider
                // that keys 8 and 10 use.
                val syncCoordinator = Store(
                    syncComponent.listApiRepositoryProvider.get(),
                    syncComponent.ossClientHolderProvider.get()
                )
                // configRepository comes from listApiRepositoryProvider and friendRepository from
                // recordSourceProvider, the same source that FriendRepositories wraps in other
                // keys.
                val configRepository = appComponent.listApiRepositoryProvider.get()
                val friendRepository = appComponent.recordSourceProvider.get()
                val component = fragmentComponent.appComponent
                SocialViewModel(
                    context,
                    mainRepository,
                    apiEventSource,
                    syncCoordinator,
                    configRepository,
                    friendRepository,
                    bg.PhotoEditor(
                        component.ossClientHolderProvider.get(),
                        component.listApiRepositoryProvider.get(),
                        component.coroutineScopeProvider.get()
                    )
                )
            }

            else -> throw AssertionError(id)
        }
    }
}
