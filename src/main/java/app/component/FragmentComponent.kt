/*
 * For each view model, FragmentComponent holds its SavedStateHandle and builds it through
 * ServiceFactory, using the number viewModelKeys gives its class. The keys 0 to 18 each appear
 * once, though not in order. Two classes named MainViewModel and two named HomeViewModel are told
 * apart only by package. mainUseCase and chatUseCase build a new object on every call, over
 * singletons of the app component.
 */
package app.component

import app.viewmodel.BindAccountViewModel
import app.viewmodel.SocialViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.chat2.PushManager
import app.chat3.ChatDetailsViewModel
import app.chat3.ChatEventViewModel
import app.chat3.ChatViewModel
import app.chat3.MessageListViewModel
import app.chat3.ProfileViewModel
import app.chat3.RoleMessageViewModel
import app.chat2.LoginDependencies
import app.flow.collect.FriendDetailViewModel
import app.flow.collect.HomeViewModel
import app.flow.collect.MessageSearchViewModel
import app.flow.collect.UserSearchViewModel
import app.login.LoginViewModel
import app.login.WebPageViewModel
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import javax.inject.Provider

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

    /**
     * The providers are lazy: ServiceFactory runs only when that class is asked for. For example,
     * ChatDetailsViewModel becomes ServiceFactory(appComponent, this, 7). A key whose case returns
     * something other than a ViewModel throws ClassCastException here.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        viewModelKeys.mapValues { (_, key) -> Provider { ServiceFactory(appComponent, this, key).get() as ViewModel } }

    /**
     * No class is built through assisted injection, so this map stays empty.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    /**
     * The map is shared by all instances, and FlagsProvider reads its classes as the set the app
     * builds. Each number must stay unique and match a case of ServiceFactory.
     */
    companion object {
        /** The view models the app builds, with the ServiceFactory key of each. */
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
            viewmodel.ChatListViewModel::class.java to 5,
        )
    }
}
