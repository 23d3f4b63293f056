package com.dalnobex.ygl

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import android.content.Intent
import io.ktor.http.Parameters
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiRequest

/** The home screen after login: drawer, chat list, contacts, sync, "+" menu, announcements, back. */
class HomeTest : AppTest() {

    /** A new account with a nickname (set through the server's own call), and its id. */
    private fun user(nick: String): Pair<String, Int> {
        val account = newAccount()
        fun request(path: String, token: String?, vararg fields: Pair<String, String>) = ApiRequest(
            path, Parameters.build { fields.forEach { append(it.first, it.second) } }, true, null, token, "127.0.0.1"
        )
        val login = server.backend.handle(request("common/Com/login", null, "account" to account, "password" to "secret1"))
        val token = Json.parseToJsonElement(login).jsonObject["data"]!!.jsonObject["authToken"]!!.jsonPrimitive.content
        server.backend.handle(request("enterprise/Uinfo/setNick", token, "nick" to nick))
        return account to server.backend.userFor(token)!!
    }

    /** Two users who wrote to each other, [from] last. */
    private fun chat(meId: Int, from: Int, text: String) {
        server.sendMessage(meId, from, "hi")
        server.sendMessage(from, meId, text)
    }

    private fun home(account: String, vararg texts: String) {
        acceptConsent()
        logIn(account)
        texts.forEach { waitForText(it) }
    }

    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /** Swipes the chat row of [name] open, to its actions. */
    private fun swipeOpen(name: String) {
        fun width() = compose.onNodeWithText(name).fetchSemanticsNode().boundsInRoot.width
        val closed = width()
        // The row slides left over its actions (its part past the screen edge is not counted); a
        // swipe made while the list above it still settles (prompt, banner) is made again.
        waitUntil {
            compose.onNodeWithText(name).performTouchInput { swipeLeft() }
            width() < closed
        }
    }

    private fun gone(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

    /** How many nodes with [text] show on screen (the pager keeps its other page around). */
    private fun shown(text: String) = compose.onAllNodesWithText(text).let { all ->
        (0 until all.fetchSemanticsNodes().size).count { all[it].isDisplayed() }
    }

    @Test
    fun drawerShowsTheAccountAndSignsOut() {
        val (me, _) = user("Me")
        home(me, "Me")
        compose.onAllNodesWithContentDescription("用户头像")[0].performClick()
        waitUntil { runCatching { compose.onNodeWithText("ID：$me").assertIsDisplayed() }.isSuccess }
        compose.onNodeWithText("个人信息").assertIsDisplayed()
        compose.onNodeWithText("退出登录").performClick()
        compose.onNodeWithText("确定退出").performClick()
        waitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun chatListShowsTheChatsAndPinsOne() {
        val (me, meId) = user("Me")
        val (_, beeId) = user("Bee")
        val (_, catId) = user("Cat")
        chat(meId, beeId, "from bee")
        chat(meId, catId, "from cat")
        home(me, "Bee", "Cat")
        // Newest first, each with its last message and unread count.
        waitUntil { shown("from bee") == 1 && shown("from cat") == 1 }
        assertEquals(2, compose.onAllNodesWithText("1").fetchSemanticsNodes().size)
        assertTrue(top("Cat") < top("Bee"))
        swipeOpen("Bee")
        compose.onAllNodesWithText("置顶")[1].performClick()
        waitUntil { !gone("取消置顶") && top("Bee") < top("Cat") }
        // A tap marks the chat read, here and on the server, and opens it; back on the list, its badge is gone.
        compose.onNodeWithText("from cat").performClick()
        waitUntil { compose.onAllNodesWithContentDescription("发送").fetchSemanticsNodes().isNotEmpty() }
        waitUntil { unreadOnServer(me, meId) == 1 }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitUntil { compose.onAllNodesWithText("1").fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun deleteHidesTheChatAfterItsConfirm() {
        val (me, meId) = user("Me")
        val (_, beeId) = user("Bee")
        chat(meId, beeId, "from bee")
        // The row's swipe state is keyed on its whole item: a change to the row (the sync bringing
        // its message) closes it, confirm included, so the swipe waits for the synced row.
        home(me, "Bee", "from bee")
        swipeOpen("Bee")
        compose.onNodeWithText("删除").performClick()
        waitForText("确认删除")
        // Dragged closed instead, the row drops its confirm: opened again it offers 删除 first.
        compose.onNodeWithText("Bee").performTouchInput { swipeRight() }
        waitUntil { gone("确认删除") }
        swipeOpen("Bee")
        compose.onNodeWithText("删除").performClick()
        compose.onNodeWithText("确认删除").performClick()
        waitUntil { gone("Bee") }
    }

    @Test
    fun pullToRefreshSyncsAndContactsListTheFriends() {
        val (me, meId) = user("Me")
        val (_, beeId) = user("Bee")
        chat(meId, beeId, "from bee")
        home(me, "from bee")
        val (dan, _) = user("Dan")
        // Dan's friend request comes with no socket message: Dan shows only after a sync; a pull
        // while the first sync still runs joins that one, so the pull is made until Dan shows.
        val danToken = api("common/Com/login", null, "account" to dan, "password" to "secret1")["authToken"]!!.jsonPrimitive.content
        call("enterprise/Friends/friendsArt", danToken, "user_id" to meId.toString())
        waitUntil {
            compose.onNodeWithText("Bee").performTouchInput { swipeDown(startY = 0f, endY = 600f) }
            !gone("Dan")
        }
        compose.onNodeWithText("联系人").performClick()
        waitUntil { shown("from bee") == 0 }
        assertEquals(1, shown("Dan"))
        assertEquals(1, shown("Bee"))
    }

    @Test
    fun aFriendRemovedOnTheirPageLeavesTheContacts() {
        val (me, meId) = user("Me")
        val (_, beeId) = user("Bee")
        chat(meId, beeId, "from bee")
        home(me, "from bee")
        compose.onNodeWithText("联系人").performClick()
        waitUntil { shown("from bee") == 0 && shown("Bee") == 1 }
        compose.onAllNodesWithText("Bee").let { all -> all[(0 until all.fetchSemanticsNodes().size).first { all[it].isDisplayed() }] }.performClick()
        waitForText("删除联系人")
        compose.onNodeWithText("删除联系人").performClick()
        compose.onNodeWithText("确定").performClick()
        waitForText("打招呼")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitUntil { !gone("联系人") && shown("Bee") == 0 }
    }

    @Test
    fun plusMenuShowsItsThreeEntries() {
        val (me, _) = user("Me")
        home(me, "Me")
        compose.onNodeWithContentDescription("Add").performClick()
        waitForText("扫一扫")
        compose.onNodeWithText("我的二维码").assertIsDisplayed()
        compose.onNodeWithText("添加好友").assertIsDisplayed()
    }

    @Test
    fun announcementBannerOpensTheListAndCloses() {
        val (me, _) = user("Me")
        // Two announcements of its own (the server is shared): the banner shows the newer, the list both.
        val (older, newer) = "公告一 $me" to "公告二 $me"
        server.publishNotice(older, "$older 内容")
        server.publishNotice(newer, "$newer 内容")
        home(me, newer)
        assertTrue(gone(older))
        compose.onNodeWithText(newer).performClick()
        waitForText("$newer 内容")
        waitForText("$older 内容")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { gone("$newer 内容") }
        compose.onNodeWithContentDescription("公告关闭图标").performClick()
        waitUntil { gone(newer) }
    }

    @Test
    fun backClosesTheDrawerThenShowsTheLauncher() {
        val (me, _) = user("Me")
        home(me, "Me")
        compose.onAllNodesWithContentDescription("用户头像")[0].performClick()
        waitUntil { runCatching { compose.onNodeWithText("ID：$me").assertIsDisplayed() }.isSuccess }
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { runCatching { compose.onNodeWithText("ID：$me").assertIsDisplayed() }.isFailure }
        compose.activity.onBackPressedDispatcher.onBackPressed()
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertTrue(intent.action == Intent.ACTION_MAIN && intent.hasCategory(Intent.CATEGORY_HOME))
    }
}

/** How many messages to [id] (account [account]) the server holds unread. */
fun unreadOnServer(account: String, id: Int): Int {
    val token = api("common/Com/login", null, "account" to account, "password" to "secret1")["authToken"]!!.jsonPrimitive.content
    return call("enterprise/Message/getAllMessageSys", token, "limit" to "100")["data"]!!.jsonArray
        .count { it.jsonObject["to_user"]!!.jsonPrimitive.int == id && it.jsonObject["is_read"]!!.jsonPrimitive.int == 0 }
}
