/*
 * Turns a numeric action id into one navigation call. Because the class implements () -> Unit, an
 * instance can be passed wherever a click callback is expected. Ids 14, 15, 16 and 25 push screens
 * through addComposable, while 23, 27, 28 and 29 use navigate with launchSingleTop.
 */
package app.account

import androidx.navigation.NavController
import app.route.addComposable
import app.route2.HomeRouter
import app.route2.SearchRouter
import app.route2.SettingMottoRouter
import app.route2.SettingNameRouter
import app.route2.SettingPhotosRouter
import app.route2.SweepRouter
import app.route2.UserSettingRouter

/**
 * 选择菜单页面
 */
class ScreenAction(
    private val navigator: NavController,
    private val actionId: Int,
) : () -> Unit {
    /**
     * Maps actionId to one navigation. 0 and any id without a branch go back.
     */
    override fun invoke() {
        when (actionId) {
            0 -> navigator.popBackStack()

            14 -> {
                // 更改名字
                navigator.addComposable(SettingNameRouter)
            }

            15 -> {
                // 更改格言
                navigator.addComposable(SettingMottoRouter)

            }

            16 -> {
                // 更改头像
                navigator.addComposable(SettingPhotosRouter)
            }

            23 -> {
                // launchSingleTop keeps a second HomeRouter entry off the stack when one is
                // already on top, so repeated taps do not stack copies. Id 29 does the same.
                navigator.navigate(HomeRouter) { launchSingleTop = true }
            }

            25 -> {
                // 返回个人信息详情
                navigator.addComposable(UserSettingRouter)
            }

            27 ->{
                navigator.navigate(SearchRouter(false)) { launchSingleTop = true }
            }

            28 -> {
                navigator.navigate(SweepRouter) { launchSingleTop = true }
            }

            29 -> {
                navigator.navigate(HomeRouter) { launchSingleTop = true }
            }
            else -> navigator.popBackStack()
        }
    }
}
