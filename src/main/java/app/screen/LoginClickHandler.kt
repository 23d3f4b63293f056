/*
 * Groups several parameterless actions in one function object, and kind chooses what invoke does.
 * The actions are: open a user page from a UserInfo, handle back by navigating away or sending the
 * app to the home screen, and update a size record. Others build a log line, or check login or
 * registration input before calling a callback. Kind 3 returns the built String; every other
 * branch returns Unit. The fields are untyped, so each branch casts them, and callers must put the
 * matching types in the matching slots.
 */
package app.screen

import app.coroutine.a3_2
import app.coroutine.l0_2
import android.content.Context
import android.content.Intent
import com.dalnobex.ygl.R
import common.Navigation
import e1.c1_2
import route.HomeRoute
import route.UserRoute
import screen.ScreenType
import t.c0_2
import t.g1_2
import ug.b0_2
import ug.d0_2
import user.UserInfo
import util.ScrollModifiers
import app.channel.n1_2
import java.io.Serializable

class LoginClickHandler : () -> Any? {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(uiState: l0_2, scope: b0_2, viewModel: f5.y_2, context: Context) {
        this.kind = 1
        first = uiState
        second = scope
        third = viewModel
        fourth = context
    }

    /**
     * The parameter order is first, second, fourth, third: the third argument is stored in fourth
     * and the fourth argument in third.
     */
    constructor(first: Serializable?, second: Any?, fourth: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val loginState = first as ScreenType
                val loginData = second as UserInfo?
                val xVersion = fourth as Int?
                val viewModel = third as f5.y_2

                // Ordinals 0 and 1 run identical code; any other ordinal does nothing.
                when (loginState.ordinal) {
                    0 -> {
                        // Navigation needs both a user and a non-null xVersion. If either is
                        // missing, the toast says the user info was not obtained and asks the user
                        // to go online and retry.
                        if (loginData != null) {
                            val userId = loginData.id
                            if (xVersion != null) {
                                // The route carries the user id and n1_2.e of xVersion and the id;
                                // 30 is passed to navigate as it stands.
                                val request = UserRoute(userId, null, n1_2.e(xVersion, userId))
                                Navigation.navigate(viewModel, request, null, 30)
                            } else {
                                ScrollModifiers.showToast("未获取用户信息，请联网重试吧")
                            }
                        } else {
                            ScrollModifiers.showToast("未获取用户信息，请联网重试吧")
                        }
                    }

                    1 -> {
                        if (loginData != null) {
                            val userId = loginData.id
                            if (xVersion != null) {
                                val request = UserRoute(userId, null, n1_2.e(xVersion, userId))
                                Navigation.navigate(viewModel, request, null, 30)
                            } else {
                                ScrollModifiers.showToast("未获取用户信息，请联网重试吧")
                            }
                        } else {
                            ScrollModifiers.showToast("未获取用户信息，请联网重试吧")
                        }
                    }
                }
                Unit
            }

            1 -> {
                val uiState = first as l0_2
                val scope = second as b0_2
                val viewModel = third as f5.y_2
                val context = fourth as Context

                val userId = uiState.c()
                var currentRoute: String? = null
                // When c() returns true, the handler launches a3_2 in scope and does not navigate.
                if (userId) {
                    d0_2.z(scope, null, null, a3_2(uiState, null, 4), 3)
                } else {
                    // If b() is null, the home intent is sent directly. Otherwise, being on a
                    // non-home route calls e() and returns early.
                    if (viewModel.b() != null) {
                        val entry = viewModel.b.h()
                        if (entry != null) {
                            val destination = entry.b
                            if (destination != null) {
                                // The current route stays null if either the entry or its
                                // destination is missing.
                                currentRoute = destination.b.e as String?
                            }
                        }
                        // Away from the home route: go back instead of leaving the app
                        if (currentRoute != HomeRoute.serializer().b().g()) {
                            viewModel.e()
                            return Unit
                        }
                    }
                    // Sends a launcher intent with NEW_TASK and CLEAR_TOP, which moves the user to
                    // the home screen instead of finishing the activity.
                    Intent(Intent.ACTION_MAIN)
                        .apply {
                            addCategory(Intent.CATEGORY_HOME)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }.also {
                            context.startActivity(it)
                        }
                }
                Unit
            }

            2 -> {
                val height = first as Number
                val data = second as t.d0_2
                val width = fourth as Number
                val action = third as c0_2

                // Updates happen only when height or width differs. equals on boxed numbers also
                // compares their types, so an Int 1 and a Float 1.0 count as different.
                val needUpdate = !height.equals(data.a) || !width.equals(data.b)
                if (needUpdate) {
                    data.a = height
                    data.b = width
                    // Rebuilds data.e from action, data.c and the new size. It then sets the flag
                    // in data.i to true, sets f to false and g to true.
                    data.e = g1_2(action, data.c, height, width, null)
                    data.i.b.setValue(true)
                    data.f = false
                    data.g = true
                }
                Unit
            }

            3 -> {
                val tag = first as String
                val data = second as kotlin.jvm.internal.t_2
                val isModelRestored = fourth as b0_2
                val provider = third as t7.v_2

                // Builds a diagnostic line from the tag, data.a, the result of d0_2.x and
                // provider.b, and returns it.
                val order = "TileManager. updateTileSnapshotList:" +
                    tag +
                    ". end. running=" +
                    data.a +
                    ", active=" +
                    d0_2.x(isModelRestored) +
                    ". '" +
                    provider.b +
                    '\''
                order
            }

            4 -> {
                val account = first as String
                val pwd = second as String
                val invitationCode = fourth as (String, String) -> Any?
                val isChecked = (third as c1_2).value as Boolean
                // An unchecked agreement box shows a toast asking the user to read and accept the
                // agreement and policy. Then the account must be at least 6 characters and the
                // password 6 to 20 inclusive. Example: a 6-character account with a 21-character
                // password shows the password toast.
                if (!isChecked) {
                    ScrollModifiers.showToast("请您同意并阅读用户协议和隐私政策")
                } else {
                    if (account.length < 6) {
                        ScrollModifiers.showToastRes(
                            R.string.feature_login_phone_email_input,
                        )
                    } else if (pwd.length in 6..20) {
                        invitationCode.invoke(
                            account,
                            pwd,
                        )
                    } else {
                        ScrollModifiers.showToastRes(
                            R.string.feature_login_input_password,
                        )
                    }
                }
                Unit
            }

            else -> {
                val account = first as String
                val pwd = second as String
                val invitationCode = fourth as String
                val onRegisterClick = third as (String, String, String) -> Any?

                val errMsgId = if (account.isEmpty()) {
                    R.string.feature_login_phone_email_input
                } else if (pwd.isEmpty()) {
                    R.string.feature_login_input_password
                } else if (invitationCode.isEmpty()) {
                    R.string.feature_login_input_code
                } else {
                    onRegisterClick(
                        account,
                        pwd,
                        invitationCode,
                    )
                    null
                }
                if (errMsgId != null) {
                    ScrollModifiers.showToastRes(errMsgId)
                }
                Unit
            }
        }
    }
}
