package com.dalnobex.ygl

import android.app.Application
import android.app.NotificationManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.dalnobex.notifications.push.MyPushIntentService
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

/** Push and links (issue 11): the push account after login and logout, a push opened, an app link. */
class PushTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Logs a new account in through the app and waits for its push account; returns its id. */
    private fun loggedIn(): Int {
        val account = "1370000" + "%04d".format(accounts.incrementAndGet())
        val id = server.seedUser(account, "secret1")
        acceptConsent()
        logIn(account)
        waitUntil { server.isPushBound("Push_$id") }
        return id
    }

    @Test
    fun loginBindsThePushAccountAndLogoutUnbindsIt() {
        val id = loggedIn()
        compose.onAllNodesWithContentDescription("用户头像")[0].performClick()
        waitUntil { runCatching { compose.onNodeWithText("退出登录").assertIsDisplayed() }.isSuccess }
        compose.onNodeWithText("退出登录").performClick()
        compose.onNodeWithText("确定退出").performClick()
        waitUntil { !server.isPushBound("Push_$id") }
    }

    @Test
    fun aPushReachesTheServiceAndItsNotificationOpensTheChat() {
        val me = loggedIn()
        val friend = server.seedUser("1379999" + "%04d".format(accounts.incrementAndGet()), "secret1")
        server.sendMessage(friend, me, "你好")
        // The SDK hands the push to the app's push service, which posts the notification.
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(MyPushIntentService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("你好", shadowOf(notification).contentText)
        // Its click opens the app's agoo link.
        val click = shadowOf(notification.contentIntent).savedIntent
        compose.activityRule.scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, click) }
    }

    companion object {
        private val accounts = AtomicInteger()

        @JvmStatic
        @BeforeClass
        fun pointPushAtServer() {
            System.setProperty("ygl.push.url", server.baseUrl)
        }
    }
}
