/*
 * Supplies option builders passed to navigate. Both modes set launchSingleTop, so restoreStateNav
 * and launchSingleTopNav behave the same despite their names.
 */
package app.chat.ui

import androidx.navigation.NavOptionsBuilder

class NavOptions(
    private val mode: Int,
) : (NavOptionsBuilder) -> Unit {

    override fun invoke(navigate: NavOptionsBuilder) {
        when (mode) {
            0 -> {
                navigate.launchSingleTop = true
            }

            else -> {
                navigate.launchSingleTop = true
            }
        }
    }

    /**
     * These shared instances mean callers don't allocate a builder for each navigation.
     */
    companion object {
        val restoreStateNav: NavOptions = NavOptions(0)
        val launchSingleTopNav: NavOptions = NavOptions(1)
    }
}
