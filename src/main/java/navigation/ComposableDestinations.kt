/*
 * Maps an integer destination id to the composable content it draws, as a four-argument function
 * object, so one class can back every navigation entry. invoke switches on id. Most branches take
 * the Composer from the third argument. Some first obtain a view model from the composition using
 * an owner, a factory and creation extras, then pass it to the screen. Branches 11, 13 and 14 read
 * a typed route from the NavBackStackEntry in the second argument and copy one of its fields into
 * the view model before drawing. Branch 7 also starts a network flow once per
 * AnnouncementViewModel, tracked in a weak set shared through the companion object.
 */
package navigation

import account.CancelAccountScreen
import account.EmailBindScreen
import account.SettingsScreen
import account.UnboundBindingScreen
import account.UpdatePasswordScreen
import account.UpdatePhoneScreen
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import announcement.AnnouncementScreen
import api.ApiResponse
import app.api.KtorfitChatApi
import api.RequestBuilderLambda
import auth.AgreementPage
import auth.LoginScreen
import auth.PasswordLoginScreen
import auth.ResetScreen
import auth.StatusScreen
import chat.ChatListScreen
import chat.ChatRemarkScreen
import chat.ChatSearchScreen
import chat.ChatUserSettingScreen
import chat.ContactsScreen
import chat.EditAvatarScreen
import chat.EditNameScreen
import chat.RoleMessageScreen
import app.chat3.ChatDetailsViewModel
import app.chat3.RoleMessageViewModel
import de.jensklingenberg.ktorfit.converter.TypeData
import app.feed.HomeScreen
import follow.FollowersScreen
import follow.FollowingScreen
import ui.home.AnnouncementViewModel
import ui.home.HomeViewModel
import io.ktor.util.reflect.TypeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.login.LoginViewModel
import app.login.WebPageViewModel
import app.route2.ChatRemarkRouter
import app.route2.ChatUserSettingRouter
import route.GroupId
import social.AboutScreen
import social.BindAccountScreen
import social.FeedbackScreen
import social.FriendsScreen
import social.MainScreen
import social.SocialScreen
import app.announcement.flow.SuspendTaskLambda
import user.User
import app.viewmodel.BindAccountViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.SocialViewModel
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import java.util.Collections
import java.util.WeakHashMap

/**
 * Content of the navigation destinations; [id] selects which destination this instance renders.
 */
class ComposableDestinations(val id: Int) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Returns Unit for every id except 21, which returns the result of its call. The arguments
     * arrive untyped, so each branch casts only the ones it needs, and an argument of the wrong
     * kind gives a ClassCastException at that cast. Ids outside 0 to 28, negative ones included,
     * fall to the else branch.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        // The when is used as a statement, so the values of the screen calls are discarded and
        // control reaches the final return; only branch 21 leaves early.
        when (id) {
            // Ids 0 to 5 draw screens that need no view model from here; only the Composer in the
            // third argument is used.
            0 -> SettingsScreen(0, p3 as Composer)

            1 -> UpdatePhoneScreen(null, p3 as Composer, 0)

            2 -> CancelAccountScreen(0, p3 as Composer)

            3 -> UpdatePasswordScreen(null, p3 as Composer, 0)

            4 -> EmailBindScreen(null, p3 as Composer, 0)

            5 -> UnboundBindingScreen(null, p3 as Composer, 0)

            6 -> {
                val composer = p3 as Composer
                // The elvis operator turns a null owner into an IllegalStateException with this
                // message, so the lines below can treat owner as non-null; every branch that
                // obtains a view model repeats this check.
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                // Owners that implement HasDefaultViewModelProviderFactory supply their own
                // default creation extras, and any other owner gets CreationExtras.Empty, so the
                // call below never receives null extras.
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                // The result is cast to HomeViewModel. Every view-model branch follows the same
                // class, owner, factory and extras pattern, each with its own class and cast.
                HomeScreen(
                    p5.t_2.H(HomeViewModel::class, owner, factory, extras, composer) as HomeViewModel,
                    composer,
                    0
                )
            }

            7 -> {
                val composer = p3 as Composer
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                // The view model is kept in a local because it is used three times: for its
                // repository's api, as the key in the started set, and as the screen argument.
                val viewModel = p5.t_2.H(AnnouncementViewModel::class, owner, factory, extras, composer) as AnnouncementViewModel

                // Request the list through the Ktorfit converter and collect it in the view model's scope
                val api = viewModel.announcementRepository.api as KtorfitChatApi
                // requestSetup wraps the api instance together with a fixed argument and is handed
                // to the converter helper below as the request setup.
                val requestSetup = RequestBuilderLambda(api, 5)
                // If building the KType throws, the catch continues with a null kotlinType, so
                // TypeInfo is still made from the Flow class alone and the request is not skipped.
                val kotlinType: KType? = try {
                    typeOf<Flow<ApiResponse<List<User>>>>()
                } catch (e: Throwable) {
                    null
                }
                // TypeData describes the expected result, a Flow of ApiResponse of List of User,
                // so the converter knows what to produce.
                val typeData = TypeData.createTypeData(typeInfo = TypeInfo(Flow::class, kotlinType))
                // The !! turns a null converter result into a NullPointerException, so the cast to
                // Flow below never sees null.
                // The request and collection are started once per view model instance.
                if (announcementCollectors.add(viewModel)) {
                    // The view model is added to the set before the request runs, so if the
                    // request or the cast throws, it stays marked and later compositions do not
                    // retry.
                    val response = api.converterHelper.request(typeData, requestSetup)!!
                    // onEach hands each emitted value to the lambda built with this view model,
                    // and launchIn starts collection in viewModelScope, so collection stops when
                    // that scope is cancelled as the view model is cleared; the Job that launchIn
                    // returns is not kept.
                    gi.j_2.n((response as Flow<*>).onEach(SuspendTaskLambda(viewModel, null, 3)), 3, null)
                        .launchIn(viewModel.viewModelScope)
                }

                // The screen is drawn on every composition, whether or not the request was started
                // in this pass.
                AnnouncementScreen(viewModel, composer, 0)
            }

            // Ids 8 to 10, 12 and 15 to 18 pass null as the first argument and 0 last, with the
            // Composer in between.
            8 -> ChatListScreen(null, p3 as Composer, 0)

            9 -> ContactsScreen(null, p3 as Composer, 0)

            10 -> ChatSearchScreen(null, p3 as Composer, 0)

            11 -> {
                val composer = p3 as Composer
                // toRoute decodes the GroupId route from the back stack entry's arguments, so a
                // second argument that is not a NavBackStackEntry fails the cast before any view
                // model is obtained.
                val group = (p2 as NavBackStackEntry).toRoute<GroupId>().group
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                val viewModel = p5.t_2.H(RoleMessageViewModel::class, owner, factory, extras, composer) as RoleMessageViewModel
                // The key is set before RoleMessageScreen is composed, and the write repeats on
                // each composition with the route's group.
                viewModel.roleMessageKey.value = group
                RoleMessageScreen(viewModel, composer, 0)
            }

            12 -> EditAvatarScreen(null, p3 as Composer, 0)

            13 -> {
                val composer = p3 as Composer
                // The route's youUserId is read before the view model lookup, so a wrong second
                // argument fails first.
                val youUserId = (p2 as NavBackStackEntry).toRoute<ChatUserSettingRouter>().youUserId
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                (p5.t_2.H(ChatDetailsViewModel::class, owner, factory, extras, composer) as ChatDetailsViewModel)
                    .youUserId.value = youUserId
                // The screen receives null here; this branch uses ChatDetailsViewModel only for
                // the youUserId write above.
                ChatUserSettingScreen(null, composer, 0)
            }

            14 -> {
                val composer = p3 as Composer
                val youUserId = (p2 as NavBackStackEntry).toRoute<ChatRemarkRouter>().youUserId
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                // Here the view model is kept and passed to ChatRemarkScreen after youUserId is
                // set from the ChatRemarkRouter route.
                val viewModel = p5.t_2.H(ChatDetailsViewModel::class, owner, factory, extras, composer) as ChatDetailsViewModel
                viewModel.youUserId.value = youUserId
                ChatRemarkScreen(viewModel, composer, 0)
            }

            15 -> EditNameScreen(null, p3 as Composer, 0)

            16 -> PasswordLoginScreen(null, p3 as Composer, 0)

            17 -> ResetScreen(null, p3 as Composer, 0)

            18 -> StatusScreen(null, p3 as Composer, 0)

            19 -> {
                val composer = p3 as Composer
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                LoginScreen(
                    p5.t_2.H(LoginViewModel::class, owner, factory, extras, composer) as LoginViewModel,
                    composer,
                    0
                )
            }

            20 -> {
                val composer = p3 as Composer
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                AgreementPage(
                    p5.t_2.H(WebPageViewModel::class, owner, factory, extras, composer) as WebPageViewModel,
                    composer,
                    0
                )
            }

            // This is the only branch that uses p1 and p4, reads p2 as a Context and p3 as
            // something other than a Composer, and returns its call's result instead of Unit.
            21 -> return v0.s_2(p1 as nd.i_2, p2 as Context, p3 as v0.v_2, p4 as h3.b_2)

            22 -> {
                val composer = p3 as Composer
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                SocialScreen(
                    p5.t_2.H(SocialViewModel::class, owner, factory, extras, composer) as SocialViewModel,
                    composer,
                    0
                )
            }

            23 -> {
                val composer = p3 as Composer
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                val viewModel = p5.t_2.H(BindAccountViewModel::class, owner, factory, extras, composer) as BindAccountViewModel
                // reset is called on the class, not on the instance, and runs on every composition
                // of this branch, after the view model is obtained and before the screen is drawn.
                BindAccountViewModel.reset()

                BindAccountScreen(viewModel, composer, 0)
            }

            24 -> {
                val composer = p3 as Composer
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                // Branches 22, 24 and 28 and the else branch all request SocialViewModel, each
                // through the owner found in its own composition.
                FriendsScreen(
                    p5.t_2.H(SocialViewModel::class, owner, factory, extras, composer) as SocialViewModel,
                    composer,
                    0
                )
            }

            // AboutScreen, like the settings, cancel-account and feedback screens, takes the
            // integer first and the Composer second, unlike the screens that take a nullable first
            // argument.
            25 -> AboutScreen(0, p3 as Composer)

            26 -> {
                val composer = p3 as Composer
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                MainScreen(
                    p5.t_2.H(MainViewModel::class, owner, factory, extras, composer) as MainViewModel,
                    composer,
                    0
                )
            }

            27 -> FeedbackScreen(0, p3 as Composer)

            28 -> {
                val composer = p3 as Composer
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                FollowersScreen(
                    p5.t_2.H(SocialViewModel::class, owner, factory, extras, composer) as SocialViewModel,
                    composer,
                    0
                )
            }

            else -> {
                // Reached by id 29 and by any other value not matched above, so an unexpected id
                // draws FollowingScreen rather than failing.
                val composer = p3 as Composer
                val owner = d5.a_2.a(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = ud.a_2.f(owner, composer)
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                FollowingScreen(
                    p5.t_2.H(SocialViewModel::class, owner, factory, extras, composer) as SocialViewModel,
                    composer,
                    0
                )
            }
        }
        // Every branch except 21 ends here, so callers get Unit for all screen content.
        return Unit
    }

    /**
     * A companion object exists once per class, so the set is shared by every
     * ComposableDestinations instance, whatever its id. Its WeakHashMap keys let a view model that
     * is no longer reachable drop out without explicit removal, and synchronizedSet guards add
     * against concurrent calls.
     */
    private companion object {
        // View models whose announcement collection has already been started.
        val announcementCollectors: MutableSet<AnnouncementViewModel> =
            Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<AnnouncementViewModel, Boolean>()))
    }
}
