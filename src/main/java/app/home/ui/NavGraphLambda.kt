/*
 * Packs two jobs into one (Any) -> Unit object chosen by type. Types 0 to 4 use the held
 * controller to navigate to a fixed destination and ignore the receiver. Any other type treats the
 * receiver as a NavGraphBuilder and registers the app's destinations on it. The navigating types
 * target ChatHistoryRouter, AnnouncementsRouter and AgreementRouter, which are all registered by
 * the other form, so the graph must be built first. For the agreement types, agreementUrl maps a
 * page title to its URL, and a null result means no navigation happens.
 */
package app.home.ui

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.config.agreementUrl
import app.route.NavGraphHelper
import app.route2.AboutRouter
import app.route2.AccountRouter
import app.route2.AddFriendRouter
import app.route2.AgreementRouter
import app.route2.AnnouncementsRouter
import app.route2.AvatarRouter
import app.route2.BlacklistRouter
import app.route2.CacheRouter
import app.route2.CancelAccountRouter
import app.route2.ChatDetailsRouter
import app.route2.ChatFileRouter
import app.route2.ChatGroupRouter
import app.route2.ChatHistoryRouter
import app.route2.ChatImageRouter
import app.route2.ChatNoteRouter
import app.route2.ChatRouter
import app.route2.ChatSearchRouter
import app.route2.ChatSettingRouter
import app.route2.ContactsRouter
import app.route2.CreateGroupRouter
import app.route2.DebugRouter
import app.route2.FeedbackRouter
import app.route2.FriendRequestRouter
import app.route2.GroupListRouter
import app.route2.GroupMembersRouter
import app.route2.HomeRouter
import app.route2.LogRouter
import app.route2.LoginRouter
import app.route2.NicknameRouter
import app.route2.PasswordRouter
import app.route2.PhoneRouter
import app.route2.RegisterRouter
import app.route2.ResetPasswordRouter
import app.route2.SearchRouter
import app.route2.SettingRouter
import app.route2.SplashRouter
import app.route2.VersionRouter
import app.screens.ChatScreens
import app.screens.ContactScreens
import app.screens.ConversationScreens
import app.screens.SettingScreens
import app.screens.StartScreens
import app.ui2.navigateTo

/**
 * scope is the controller used for navigation and, in the registering branch, for the home
 * screen's content; type picks the branch and is fixed for each instance.
 */
class NavGraphLambda(
    val scope: NavHostController,
    val type: Int
) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        when (type) {
            0 -> {
                navigateTo(scope, ChatHistoryRouter(null))
            }
            1 -> {
                navigateTo(scope, AnnouncementsRouter)
            }
            2 -> {
                // The same title string serves as the lookup key for agreementUrl and as the page
                // title passed to AgreementRouter; types 3 and 4 repeat this pattern with other
                // titles.
                val url = agreementUrl("用户协议")
                // With no URL configured the tap is dropped silently, and nothing is shown to the
                // user.
                if (url != null) {
                    navigateTo(scope, AgreementRouter(url, "用户协议"))
                }
            }
            3 -> {
                val url = agreementUrl("第三方信息共享清单")
                if (url != null) {
                    navigateTo(scope, AgreementRouter(url, "第三方信息共享清单"))
                }
            }
            4 -> {
                val url = agreementUrl("隐私政策")
                if (url != null) {
                    navigateTo(scope, AgreementRouter(url, "隐私政策"))
                }
            }
            else -> {
                // 注册导航图中的全部页面
                val builder = receiver as NavGraphBuilder
                // A receiver that is not a NavGraphBuilder makes the cast above throw
                // ClassCastException. The home destination gets its content here, built from
                // HomeRouteLambda with type 2 and the same controller, while every other
                // destination reuses a prebuilt lambda from the StartScreens, ContactScreens,
                // ConversationScreens, ChatScreens or SettingScreens objects.
                val homeContent = composableLambdaInstance(1529816283, true, HomeRouteLambda(2, scope))
                // One shared empty list serves every destination that has no deep links.
                val noDeepLinks = emptyList<NavDeepLink>()
                // Thirty-seven destinations are registered in this branch, each keyed by its
                // router class; only ChatDetailsRouter also gets a deep link.
                NavGraphHelper.addComposable(builder, HomeRouter::class, noDeepLinks, homeContent)
                NavGraphHelper.addComposable(builder, SplashRouter::class, noDeepLinks, StartScreens.splash)
                NavGraphHelper.addComposable(builder, LoginRouter::class, noDeepLinks, StartScreens.login)
                NavGraphHelper.addComposable(builder, RegisterRouter::class, noDeepLinks, StartScreens.register)
                NavGraphHelper.addComposable(builder, ResetPasswordRouter::class, noDeepLinks, StartScreens.resetPassword)
                NavGraphHelper.addComposable(builder, AgreementRouter::class, noDeepLinks, StartScreens.agreement)
                NavGraphHelper.addComposable(builder, ContactsRouter::class, noDeepLinks, ContactScreens.contacts)
                NavGraphHelper.addComposable(builder, AddFriendRouter::class, noDeepLinks, ContactScreens.addFriend)
                NavGraphHelper.addComposable(builder, SearchRouter::class, noDeepLinks, ConversationScreens.search)
                NavGraphHelper.addComposable(builder, GroupListRouter::class, noDeepLinks, ConversationScreens.groupList)
                NavGraphHelper.addComposable(builder, FriendRequestRouter::class, noDeepLinks, ConversationScreens.friendRequest)
                // Target of type 0; the Agreement and Announcements entries serve types 2 to 4 and
                // type 1.
                NavGraphHelper.addComposable(builder, ChatHistoryRouter::class, noDeepLinks, ConversationScreens.chatHistory)
                NavGraphHelper.addComposable(builder, GroupMembersRouter::class, noDeepLinks, ConversationScreens.groupMembers)
                NavGraphHelper.addComposable(builder, CreateGroupRouter::class, noDeepLinks, ConversationScreens.createGroup)
                NavGraphHelper.addComposable(builder, ChatRouter::class, noDeepLinks, ChatScreens.chat)
                NavGraphHelper.addComposable(builder, ChatGroupRouter::class, noDeepLinks, ChatScreens.chatGroup)
                // The pattern takes youId and grouped as path placeholders and startMsgId as a
                // query placeholder, filled from a matching incoming URI.
                val chatDetailsLinks = listOf(
                    NavDeepLink("https://app.example/chat_details/{youId}/{grouped}?startMsgId={startMsgId}")
                )
                NavGraphHelper.addComposable(builder, ChatDetailsRouter::class, chatDetailsLinks, ChatScreens.chatDetails)
                NavGraphHelper.addComposable(builder, ChatSettingRouter::class, noDeepLinks, ChatScreens.chatSetting)
                NavGraphHelper.addComposable(builder, ChatNoteRouter::class, noDeepLinks, ChatScreens.chatNote)
                NavGraphHelper.addComposable(builder, ChatImageRouter::class, noDeepLinks, ChatScreens.chatImage)
                NavGraphHelper.addComposable(builder, ChatFileRouter::class, noDeepLinks, ChatScreens.chatFile)
                NavGraphHelper.addComposable(builder, ChatSearchRouter::class, noDeepLinks, ChatScreens.chatSearch)
                NavGraphHelper.addComposable(builder, AnnouncementsRouter::class, noDeepLinks, SettingScreens.announcements)
                NavGraphHelper.addComposable(builder, SettingRouter::class, noDeepLinks, SettingScreens.setting)
                NavGraphHelper.addComposable(builder, AccountRouter::class, noDeepLinks, SettingScreens.account)
                NavGraphHelper.addComposable(builder, NicknameRouter::class, noDeepLinks, SettingScreens.nickname)
                NavGraphHelper.addComposable(builder, AvatarRouter::class, noDeepLinks, SettingScreens.avatar)
                NavGraphHelper.addComposable(builder, PhoneRouter::class, noDeepLinks, SettingScreens.phone)
                NavGraphHelper.addComposable(builder, PasswordRouter::class, noDeepLinks, SettingScreens.password)
                NavGraphHelper.addComposable(builder, BlacklistRouter::class, noDeepLinks, SettingScreens.blacklist)
                NavGraphHelper.addComposable(builder, AboutRouter::class, noDeepLinks, SettingScreens.about)
                NavGraphHelper.addComposable(builder, FeedbackRouter::class, noDeepLinks, SettingScreens.feedback)
                NavGraphHelper.addComposable(builder, CancelAccountRouter::class, noDeepLinks, SettingScreens.cancelAccount)
                NavGraphHelper.addComposable(builder, DebugRouter::class, noDeepLinks, SettingScreens.debug)
                NavGraphHelper.addComposable(builder, LogRouter::class, noDeepLinks, SettingScreens.log)
                NavGraphHelper.addComposable(builder, CacheRouter::class, noDeepLinks, SettingScreens.cache)
                NavGraphHelper.addComposable(builder, VersionRouter::class, noDeepLinks, SettingScreens.version)
            }
        }
    }
}
