package app.route

import androidx.navigation.NavController
import app.config.agreementUrl
import app.route2.AgreementRouter
import app.route2.BindEmailRouter
import app.route2.BindPhoneRouter
import app.route2.CancelAccountRouter
import app.route2.MessageNotificationRouter
import app.route2.UpdateEmailRouter
import app.route2.UpdatePasswordRouter
import app.route2.UpdatePhoneRouter
import app.user.UserInfoDetails

// The settings list's rows.

fun NavController.navigateToMessageNotification() = addComposable(MessageNotificationRouter())

fun NavController.navigateToUpdatePassword() = addComposable(UpdatePasswordRouter)

/**
 * A non-empty account (the phone the user signed up with) routes to update, otherwise to bind.
 */
fun NavController.navigateToPhoneSetting(userInfo: UserInfoDetails?) =
    addComposable(if (!userInfo?.account.isNullOrEmpty()) UpdatePhoneRouter else BindPhoneRouter)

/**
 * A non-empty e-mail routes to update, otherwise to bind.
 */
fun NavController.navigateToEmailSetting(userInfo: UserInfoDetails?) =
    addComposable(if (!userInfo?.email.isNullOrEmpty()) UpdateEmailRouter else BindEmailRouter)

fun NavController.navigateToCancelAccount() = addComposable(CancelAccountRouter)

/**
 * Opens the cancellation agreement; nothing happens while its address is unknown.
 */
fun NavController.navigateToCancelAgreement() {
    agreementUrl("注销协议")?.let { addComposable(AgreementRouter(it, "注销协议")) }
}
