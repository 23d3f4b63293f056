@file:JvmName("NavGraphHelper")

package app.route

import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.route2.Router

// The NavHostController of the app's graph, provided by the root composable.
val LocalNavController = androidx.compose.runtime.staticCompositionLocalOf<androidx.navigation.NavHostController> { throw IllegalStateException("No NavController provided") }

fun NavController.addComposable(
    route: Any,
    startDestination: Router? = null,
    flag: Boolean = false
) {
    // The options of RouteOptionsLambda kind 0: single top, and a null startDestination leaves the
    // pop target unset; flag pops it too.
    val navOptions = navOptions {
        launchSingleTop = true
        restoreState = false
        if (startDestination != null) {
            popUpTo(startDestination) { inclusive = flag }
        }
    }
    navigate(route, navOptions)
}

fun NavController.popBackStackIfSet() {
    val route = previousBackStackEntry
    if (route != null) {
        popBackStack()
    }
}
