package app.route

import app.navigation.Route
import f5.y_2

val routeBuilder = e1.t2_2(a5.d_2(28))

fun y_2.addComposable(
    route: Any,
    startDestination: Route? = null,
    flag: Boolean = false
) {
    // Kind 0 selects the options branch, and a null startDestination leaves the pop target unset.
    val lambda = RouteOptionsLambda(0, startDestination, flag)
    val navOptions = wh.d_2.b0(lambda)
    b.o(route, navOptions)
}

fun y_2.popBackStackIfSet() {
    val route = b()
    if (route != null) {
        e()
    }
}
