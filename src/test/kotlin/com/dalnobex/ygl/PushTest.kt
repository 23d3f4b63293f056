package com.dalnobex.ygl

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.dalnobex.notifications.push.MyPushIntentService
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

/** Push and links (job 8): the push account at login and logout, a push opened, an app link. */
class PushTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A new account on the server and its user id. */
    private fun user(): Pair<String, Int> {
        val account = "1370000" + "%04d".format(accounts.incrementAndGet())
        return account to server.seedUser(account, "secret1")
    }

    /** Logs [account] in through the app: home shows and its push account is bound. */
    private fun logInBound(account: String, id: Int) {
        acceptConsent()
        logIn(account)
        waitForText("联系人")
        waitUntil { server.isPushBound("Push_$id") }
    }

    /** Hands [intent] to the running MainActivity, as Android does for its singleTask activity. */
    private fun newIntent(intent: Intent) =
        compose.activityRule.scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent) }

    /** Waits for the chat page showing [text]. */
    private fun chatShows(text: String) {
        waitUntil { compose.onAllNodes(hasContentDescription("发送")).fetchSemanticsNodes().isNotEmpty() }
        waitUntil { runCatching { compose.onNodeWithText(text).assertIsDisplayed() }.isSuccess }
    }

    /** The notification the push service posts for the push the SDK hands it. */
    private fun notification(): android.app.Notification {
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(MyPushIntentService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
    }

    @Test
    fun loginBindsThePushAccountAndLogoutUnbindsIt() {
        val (account, id) = user()
        logInBound(account, id)
        compose.onAllNodesWithContentDescription("用户头像")[0].performClick()
        waitUntil { runCatching { compose.onNodeWithText("退出登录").assertIsDisplayed() }.isSuccess }
        compose.onNodeWithText("退出登录").performClick()
        compose.onNodeWithText("确定退出").performClick()
        waitUntil { !server.isPushBound("Push_$id") }
    }

    @Test
    fun aPushReachesTheServiceAndItsNotificationOpensTheChat() {
        val (account, me) = user()
        val (_, friend) = user()
        logInBound(account, me)
        server.sendMessage(friend, me, "你好")
        // The SDK hands the push to the app's push service, which posts the notification.
        val notification = notification()
        assertEquals("你好", shadowOf(notification).contentText)
        // Its click (the app's agoo link) goes through the popup helper to the chat.
        newIntent(shadowOf(notification.contentIntent).savedIntent)
        chatShows("你好")
    }

    @Test
    fun aNotificationTappedWhileTheScreenIsClosedStartsTheAppOnItsChat() {
        val (account, me) = user()
        val (_, friend) = user()
        logInBound(account, me)
        // The screen is closed; the process and its push account stay.
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        server.sendMessage(friend, me, "在家吗")
        // The tap starts the activity with the notification's intent, as the system does.
        ActivityScenario.launch<MainActivity>(shadowOf(notification().contentIntent).savedIntent).use { chatShows("在家吗") }
    }

    @Test
    fun anAppLinkOpensTheChatItNamesAtItsMessage() {
        val (account, me) = user()
        val (_, friend) = user()
        server.sendMessage(me, friend, "在吗")
        // The friend's 60 answers; the link names the 8th, far above the newest.
        val ids = (1..60).map { server.sendMessage(friend, me, "第${it}号")["id"]!!.jsonPrimitive.int }
        acceptConsent()
        logIn(account)
        waitForText("第60号")
        newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://com.dalnobex.ygl/chat_details/$friend/$me-$friend?startMsgId=${ids[7]}")))
        chatShows("第8号")
    }

    companion object {
        private val accounts = AtomicInteger()
    }
}
