/*
 * Sets launchSingleTop, so navigating to the current top destination reuses it instead of stacking
 * a copy.
 */
package app.screen

import androidx.navigation.NavOptionsBuilder

object NavigateOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(optionsBuilder: NavOptionsBuilder) {
        optionsBuilder.launchSingleTop = true
    }
}
