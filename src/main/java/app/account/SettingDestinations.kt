/*
 * Registers each settings route type on the NavGraphBuilder, so navigating to that route object
 * shows its screen. Every entry except ThreeBindRouter and DeBugStateRouter gets a Hilt view model
 * scoped to its back-stack entry. The personal-info routes reuse sections from the chat package.
 */
package app.account

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.chat.avatarSection
import app.chat.imageSection
import app.chat.locationSection
import app.chat.mottoSection
import app.chat.nameSection
import app.route2.BindEmailRouter
import app.route2.BindPhoneRouter
import app.route2.CancelAccountRouter
import app.route2.DeBugStateRouter
import app.route2.MessageNotificationRouter
import app.route2.SettingLocationRouter
import app.route2.SettingMottoRouter
import app.route2.SettingNameRouter
import app.route2.SettingPhotosRouter
import app.route2.SystemSettingRouter
import app.route2.ThreeBindRouter
import app.route2.UpdateEmailRouter
import app.route2.UpdatePasswordRouter
import app.route2.UpdatePhoneRouter
import app.route2.UserSettingRouter

/**
 * The settings, account and personal-info pages of the app's graph.
 */
fun NavGraphBuilder.settingDestinations() {
    composable<SystemSettingRouter> { settingsScreen(hiltViewModel()) }
    // Only this route reads its arguments: toRoute decodes the entry back into
    // MessageNotificationRouter, and its isOpen goes to the screen.
    composable<MessageNotificationRouter> { MessageNotificationRoute(hiltViewModel(), it.toRoute<MessageNotificationRouter>().isOpen) }
    composable<UpdatePasswordRouter> { UpdatePasswordRoute(hiltViewModel()) }
    composable<BindEmailRouter> { BindEmailRoute(hiltViewModel()) }
    composable<BindPhoneRouter> { BindPhoneRoute(hiltViewModel()) }
    composable<UpdateEmailRouter> { UpdateEmailRoute(hiltViewModel()) }
    composable<UpdatePhoneRouter> { UpdatePhoneRoute(hiltViewModel()) }
    composable<CancelAccountRouter> { CancelAccountRoute(hiltViewModel()) }
    composable<ThreeBindRouter> { BindWechatScreen() }
    // The debug-state route shows the empty static page.
    composable<DeBugStateRouter> { StaticPageRoute() }
    composable<UserSettingRouter> { avatarSection(hiltViewModel()) }
    composable<SettingNameRouter> { nameSection(hiltViewModel()) }
    composable<SettingMottoRouter> { mottoSection(hiltViewModel()) }
    composable<SettingPhotosRouter> { imageSection(hiltViewModel()) }
    composable<SettingLocationRouter> { locationSection(hiltViewModel()) }
}
