package com.dalnobex.ygl

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.BeforeClass
import android.content.Context
import androidx.startup.AppInitializer
import app.event.EventBus
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the tests that run the app: the stand-in server (one per test JVM) with the app pointed
 * at it, and MainActivity started by a compose rule.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Robolectric creates no content providers, so androidx.startup's provider (which runs the
     * app's initializers) is set up as the system would, before the activity starts.
     */
    @get:Rule
    val start: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // A fresh install: no stores or database left by an earlier test of this JVM.
                val app = ApplicationProvider.getApplicationContext<Context>()
                app.filesDir.deleteRecursively()
                app.getDatabasePath("app-database").parentFile?.deleteRecursively()
                // androidx.startup keeps its initialized components in a static: a new process has none.
                AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
                // Nor the floating banner of the last test's messages (its 3 s may not have run out).
                EventBus.floating.tryEmit(null)
                Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dalnobex.ygl.androidx-startup")
                base.evaluate()
            }
        }
    }.around(compose)

    /** Runs the main looper and the compose clock until [condition] holds (real waits for I/O). */
    fun waitUntil(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            compose.mainClock.advanceTimeBy(50)
            Thread.sleep(20)
        }
    }

    fun waitForText(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** A new account on the server, made through its register path. */
    fun newAccount(password: String = "secret1"): String {
        val account = "1380000" + "%04d".format(accounts.incrementAndGet())
        server.seedUser(account, password)
        return account
    }

    /** Accepts the first-launch consent dialog over the login page. */
    fun acceptConsent() {
        waitUntil { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("\u540c\u610f\u5e76\u4f7f\u7528") and hasAnyAncestor(isDialog())).performClick()
        waitUntil { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
    }

    /** Logs [account] in through the app's login page (which must show, its consent accepted). */
    fun logIn(account: String, password: String = "secret1") {
        waitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(account)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("登录").performClick()
    }

    companion object {
        private val accounts = AtomicInteger()

        val server: StandInServer by lazy { StandInServer.start() }

        @JvmStatic
        @BeforeClass
        fun pointAppAtServer() {
            System.setProperty("ygl.api.url", server.baseUrl)
            System.setProperty("ygl.socket.url", server.socketUrl)
            System.setProperty("ygl.push.url", server.baseUrl)
        }
    }
}
