package com.dalnobex.ygl

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.component.AppComponent
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanBase
import io.ktor.http.Parameters
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ApiRequest
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/** Search, friends' profiles and QR codes, from the home page. */
class SearchTest : AppTest() {
    /** A user on the server with [nickname]; gives their account and id. */
    private fun user(nickname: String): Pair<String, Int> {
        val account = "1390000" + "%04d".format(seeded.incrementAndGet())
        val id = server.seedUser(account, "secret1")
        call(account, "enterprise/Uinfo/setNick", "nick" to nickname)
        return account to id
    }

    /** [account]'s call of the server's [path], as the envelope's JSON text. */
    private fun call(account: String, path: String, vararg fields: Pair<String, String>): String {
        val login = server.backend.handle(api("common/Com/login", null, "account" to account, "password" to "secret1"))
        val token = Json.parseToJsonElement(login).jsonObject["data"]!!.jsonObject["authToken"]!!.jsonPrimitive.content
        return server.backend.handle(api(path, token, *fields))
    }

    private fun friends() = (ApplicationProvider.getApplicationContext<MainApp>().generatedComponent() as AppComponent).friendRepositoryProvider.get()

    private fun api(path: String, token: String?, vararg fields: Pair<String, String>) =
        ApiRequest(path, Parameters.build { fields.forEach { append(it.first, it.second) } }, true, null, token, "127.0.0.1")

    private fun logInAs(account: String) {
        acceptConsent()
        logIn(account)
        waitForText("搜索")
    }

    /** Opens [entry] of the home page's "+" menu. */
    private fun menu(entry: String) {
        compose.onNodeWithContentDescription("Add").performClick()
        waitForText(entry)
        compose.onNodeWithText(entry).performClick()
    }

    private fun search(text: String) {
        waitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
    }

    @Test
    fun findsAUserOnTheServerAndGreetsThem() {
        val (stranger, _) = user("远方的朋友")
        val (me, myId) = user("我自己")
        logInAs(me)
        menu("添加好友")
        search(stranger)
        waitForText("用户")
        waitForText("远方的朋友")
        compose.onNodeWithText("远方的朋友").performClick()
        // A stranger's profile offers a greeting instead of a chat.
        waitForText("打招呼")
        compose.onNodeWithText("TA的资料").assertExists()
        // The button opens the chat once the profile has come from the server: tapped until it does.
        waitUntil {
            val open = compose.onAllNodes(hasContentDescription("发送")).fetchSemanticsNodes().isNotEmpty()
            if (!open) compose.onNodeWithText("打招呼").performClick()
            open
        }
        compose.onNode(hasSetTextAction()).performTextInput("交个朋友")
        compose.onNodeWithContentDescription("发送").performClick()
        // The server holds the pair, waiting for the stranger's answer to the greeting.
        waitUntil { call(stranger, "enterprise/Friends/friendsListSys", "time" to "0").contains("\"v_user\":$myId") }
    }

    @Test
    fun theServersUsersAreSearchedFromTheCardAndNoneFoundIsSaid() {
        logInAs(user("孤单的人").first)
        compose.onNodeWithText("搜索").performClick()
        search("13999999999")
        waitForText("搜索网络结果“13999999999”")
        compose.onNodeWithText("搜索网络结果“13999999999”").performClick()
        waitForText("没有找到相关用户")
    }

    @Test
    fun findsContactsAndChatRecordsOnTheDevice() {
        val (_, friendId) = user("老王")
        val (me, myId) = user("小李")
        server.sendMessage(friendId, myId, "周末一起打球吗")
        // 小李's answer makes them friends; 老王's 30 more put the match far above the newest.
        server.sendMessage(myId, friendId, "好")
        repeat(30) { server.sendMessage(friendId, myId, "第${it}号") }
        logInAs(me)
        // Synced: the chat shows on the home page.
        waitForText("第29号")
        compose.onNodeWithText("搜索").performClick()
        search("打球")
        // The chat records of a partner, then that chat's matching messages.
        waitForText("1条与“打球”相关聊天记录")
        compose.onNodeWithText("1条与“打球”相关聊天记录").performClick()
        waitForText("周末一起打球吗")
        compose.onNodeWithText("用户").assertExists()
        // A message opens its chat there.
        compose.onNodeWithText("周末一起打球吗").performClick()
        waitUntil { compose.onAllNodes(hasContentDescription("发送")).fetchSemanticsNodes().isNotEmpty() }
        waitUntil { runCatching { compose.onNodeWithText("周末一起打球吗").assertIsDisplayed() }.isSuccess }
    }

    @Test
    fun aFriendAnswersTheGreetingFromTheProfileThenRemovesTheFriend() {
        val (_, friendId) = user("阿强")
        val (me, myId) = user("阿珍")
        // 阿强 greeted 阿珍: to her he is a friend waiting for her answer.
        server.sendMessage(friendId, myId, "你好")
        logInAs(me)
        compose.onNodeWithText("搜索").performClick()
        search("阿强")
        // The contact row (the search field holds the same text).
        waitForText("联系人")
        compose.onNode(hasText("阿强") and hasSetTextAction().not()).performClick()
        waitForText("发消息")
        // A long press copies the ID.
        val showId = "${100000 + friendId}"
        compose.onNodeWithText(showId, useUnmergedTree = true).performTouchInput { longClick() }
        val clipboard = compose.activity.getSystemService(ClipboardManager::class.java)!!
        waitUntil { clipboard.primaryClip?.getItemAt(0)?.text == showId }
        // Her answer in the chat verifies the pair.
        compose.onNodeWithText("发消息").performClick()
        waitUntil { compose.onAllNodes(hasContentDescription("发送")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("你好呀")
        compose.onNodeWithContentDescription("发送").performClick()
        waitUntil { runBlocking { friends().observeFriends(myId, friendId).first() }?.verifyUser == 0 }
        back()
        compose.onNodeWithText("删除联系人").performClick()
        compose.onNodeWithText("确定").performClick()
        // The pair are strangers again, on the server and here.
        waitForText("打招呼")
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myQrCodeShowsAndSavesToTheGallery() {
        val (me, myId) = user("二维码用户")
        logInAs(me)
        menu("我的二维码")
        waitForText("ID:${100000 + myId}")
        // The code on screen holds the user's id.
        val code = compose.onNodeWithContentDescription("我的二维码").captureToImage().asAndroidBitmap()
        assertEquals("阳光聊用户ID:$myId", ScanUtil.decodeWithBitmap(null, code, null).single().originalValue)
        compose.onNodeWithText("保存二维码").performClick()
        val resolver = shadowOf(compose.activity.contentResolver)
        waitUntil { resolver.insertStatements.isNotEmpty() }
        assertEquals("image/png", resolver.insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun scanningAUsersCodeOpensTheirProfileAndAnyOtherCodeTheErrorPage() {
        val (_, otherId) = user("扫码对象")
        val (_, photoId) = user("相册里的人")
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        logInAs(user("扫码者").first)
        menu("扫一扫")
        // Paused, the camera scans nothing; resumed, it scans again.
        frame(null)
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.runOnUiThread { remoteView(compose.activity.window.decorView)!!.onFrame(qrCode("hello")) }
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("检测到不是“阳光聊”的二维码,请您检查扫描的二维码").fetchSemanticsNodes().isEmpty())
        frame("hello")
        waitForText("检测到不是“阳光聊”的二维码,请您检查扫描的二维码")
        back()
        frame("阳光聊用户ID:$otherId")
        waitForText("扫码对象")
        back()
        // A code in a picture from the gallery; a file that is no picture is passed over.
        pick(File(compose.activity.cacheDir, "notes.txt").apply { writeText("no picture") })
        val picture = File(compose.activity.cacheDir, "code.png")
        picture.outputStream().use { qrCode("阳光聊用户ID:$photoId").compress(Bitmap.CompressFormat.PNG, 100, it) }
        pick(picture)
        waitForText("相册里的人")
    }

    /** Picks [file] in the gallery that the scan page's 相册 opens. */
    private fun pick(file: File) {
        compose.onNodeWithText("相册").performClick()
        val activity = shadowOf(compose.activity)
        waitUntil { activity.peekNextStartedActivityForResult() != null }
        val request = activity.nextStartedActivityForResult
        compose.runOnUiThread { activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
    }

    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    private fun qrCode(text: String) =
        ScanUtil.buildBitmap(text, HmsScanBase.QRCODE_SCAN_TYPE, 400, 400, HmsBuildBitmapOption.Creator().create())

    /** The camera sees a QR code of [text] (null: waits only) once its page has settled (the view scans while the page is resumed). */
    private fun frame(text: String?) {
        waitUntil { remoteView(compose.activity.window.decorView) != null }
        compose.waitForIdle()
        val code = qrCode(text ?: return)
        compose.runOnUiThread { remoteView(compose.activity.window.decorView)!!.onFrame(code) }
    }

    private fun remoteView(view: View): RemoteView? = when (view) {
        is RemoteView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { remoteView(view.getChildAt(it)) }
        else -> null
    }

    companion object {
        private val seeded = AtomicInteger()
    }
}
