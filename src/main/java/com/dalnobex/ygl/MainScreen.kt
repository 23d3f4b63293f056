package com.dalnobex.ygl

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.route.LocalNavController
import app.route2.WelcomeSplashRouter

/**
 * The root composable of [MainActivity], in source form from its compiled copy
 * (app/lambdas/DispatchLambda.kt kind 28, app/component/OverlayCollector.kt and
 * app/component/OverlayContent.kt): the NavHostController, the effects that feed it, and the page
 * host.
 */
@Composable
fun MainScreen(activity: MainActivity) {
    val navController = rememberNavController()
    val backStack by navController.currentBackStackEntryAsStateCompat()
    // The route of the entry on top of the back stack; null before the graph is set.
    val currentRoute = remember { derivedStateOf { backStack?.destination?.route } }
    val lifecycleOwner = LocalLifecycleOwner.current
    CompositionLocalProvider(LocalNavController provides navController) {
        MainContent(navController, currentRoute)
    }
}

/** The current back-stack entry as state (the back stack flow collected, as the compiled root does). */
@Composable
private fun NavHostController.currentBackStackEntryAsStateCompat(): State<androidx.navigation.NavBackStackEntry?> =
    currentBackStackEntryFlow.collectAsState(null)

/**
 * OverlayContent id 0 and 1: a full-size surface holding the page host.
 */
@Composable
fun MainContent(navController: NavHostController, currentRoute: State<String?>) {
    Surface(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxSize()) {
            PageHost(navController)
        }
    }
}

/**
 * The app's navigation graph over the typed routes of app/route2; it starts at the welcome route,
 * whose status screen sends the user on.
 */
@Composable
fun PageHost(navController: NavHostController) {
    NavHost(navController = navController, startDestination = WelcomeSplashRouter) {
    }
}
