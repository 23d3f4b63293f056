package app.account

import androidx.navigation.NavController
import app.route.NavGraphHelper
import app.route2.RootRouter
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
     * Maps actionId to one navigation. 0 and any id without a branch call navigator.e().
     */
    override fun invoke() {
        when (actionId) {
            0 -> navigator.e()

            // Ids 14, 15, 16 and 25 go through NavGraphHelper.addComposable instead of
            // navigator.navigate.
            14 -> {
                // 更改名字
                NavGraphHelper.addComposable(navigator, SettingNameRouter)
            }

            15 -> {
                // 更改格言
                NavGraphHelper.addComposable(navigator, SettingMottoRouter)

            }

            16 -> {
                // 更改头像
                NavGraphHelper.addComposable(
                    navigator,
                    SettingPhotosRouter
                )
            }

            23 -> {
                // launchSingleTop keeps a second RootRouter from being stacked when it is already
                // on top. Id 29 does the same.
                navigator.navigate(RootRouter) { launchSingleTop = true }
            }

            25 -> {
                // 返回个人信息详情
                NavGraphHelper.addComposable(navigator, UserSettingRouter)
            }

            27 ->{
                navigator.navigate(SearchRouter(false)) { launchSingleTop = true }
            }

            28 -> {
                navigator.navigate(SweepRouter) { launchSingleTop = true }
            }

            29 -> {
                navigator.navigate(RootRouter) { launchSingleTop = true }
            }
            else -> navigator.e()
        }
    }
}
