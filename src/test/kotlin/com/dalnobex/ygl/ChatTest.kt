package com.dalnobex.ygl

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.component.AppComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Chat (job 5): two users exchange messages through the app and the stand-in server. */
class ChatTest : AppTest() {
    private val component get() = ApplicationProvider.getApplicationContext<MainApp>().generatedComponent() as AppComponent
    private val progress = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)
    // A message's picture (an avatar has its own description).
    private val image = SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(""))
    private val day = SemanticsMatcher("a day divider") { node ->
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { Regex("""\d{4}-\d{2}-\d{2} \d{2}:\d{2}""").matches(it.text) }
    }
    private val badge = SemanticsMatcher("an unread badge") { node ->
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text.matches(Regex("""\d+""")) }
    }
    private var me = 0
    private var account = ""

    /**
     * A new user, whom [peer] has written to, logs in through the login page (the sync brings the
     * pair and the message, and the app connects its chat socket); then [peer] writes [text]: its
     * banner opens the chat.
     */
    private fun chatWith(peer: Int, text: String) {
        account = "1380100%04d".format(peers++)
        me = server.seedUser(account, "secret1")
        server.sendMessage(peer, me, "在吗")
        acceptConsent()
        logIn(account)
        waitForText("在吗")
        waitUntil { server.backend.sockets[me].orEmpty().isNotEmpty() }
        openFromBanner(peer, text)
    }

    /** [peer] writes [text]: its banner shows, and a tap on it opens the chat. */
    private fun openFromBanner(peer: Int, text: String) {
        server.sendMessage(peer, me, text)
        // The banner's text (the chat list's row has the text too, as a click target).
        val banner = hasText(text) and !hasClickAction()
        waitUntil { compose.onAllNodes(banner).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(banner).performClick()
        waitUntil { compose.onAllNodes(hasContentDescription("发送")).fetchSemanticsNodes().isNotEmpty() }
        waitForText(text)
    }

    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    private fun peer() = server.seedUser("1390100%04d".format(peers++), "secret1")

    private fun friend(peer: Int) = runBlocking { component.friendRepositoryProvider.get().observeFriends(me, peer).first() }

    private fun send(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        // The send icon takes one tap in 600 ms.
        Thread.sleep(600)
        compose.onNodeWithContentDescription("发送").performClick()
        waitForText(text)
    }

    /** A picture in the app's cache, as a content Uri of its FileProvider. */
    private fun picture(name: String): Uri {
        val file = File(compose.activity.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return FileProvider.getUriForFile(compose.activity, "com.dalnobex.ygl.fileprovider", file)
    }

    /** Answers the activity the app started last with [data]. */
    private fun answer(data: Intent?) {
        val activity = shadowOf(compose.activity)
        waitUntil { activity.peekNextStartedActivityForResult() != null }
        val started = activity.nextStartedActivityForResult
        activity.receiveResult(started.intent, Activity.RESULT_OK, data)
    }

    /** The chat's settings page, once the partner has loaded. */
    private fun openSettings() {
        compose.onNodeWithContentDescription("设置").performClick()
        waitUntil { compose.onAllNodes(hasText("未设置昵称", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    companion object {
        private var peers = 0
    }

    @Test
    fun textMessagesBothWaysAndTheBanner() {
        val peer = peer()
        chatWith(peer, "你好，我是对方")
        // The day of the messages heads them.
        assertTrue(compose.onAllNodes(day).fetchSemanticsNodes().isNotEmpty())
        send("收到，谢谢")
        // Sent: the server's id replaces the pending spinner.
        waitUntil { compose.onAllNodes(progress).fetchSemanticsNodes().isEmpty() }
        // The answers come over the socket into the open chat, with no banner over it.
        server.sendMessage(peer, me, "再见")
        server.sendMessage(peer, me, "明天聊")
        waitForText("明天聊")
        assertEquals(1, compose.onAllNodesWithText("再见").fetchSemanticsNodes().size)
        // Left by its arrow (the top-left click target), the chat is read: no badge, and read on the server.
        val arrow = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().minBy { it.boundsInRoot.top + it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("the arrow") { it.id == arrow.id }).performClick()
        waitForText("明天聊")
        waitUntil { unreadOnServer(account, me) == 0 && compose.onAllNodes(badge).fetchSemanticsNodes().isEmpty() }
        // Back home, a message from someone else shows the banner; a tap opens that chat.
        openFromBanner(peer(), "我是另一位")
        assertTrue(compose.onAllNodesWithText("再见").fetchSemanticsNodes().isEmpty())
        // Back on the list, that new chat has its row, with no pull.
        back()
        waitUntil { compose.onAllNodes(hasText("我是另一位") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun imagesFromTheGalleryAndTheCameraAndTheViewer() {
        // The manifest's FileProvider, which Robolectric does not create by itself.
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.dalnobex.ygl.fileprovider"; grantUriPermissions = true })
        chatWith(peer(), "发张图片吧")
        // Gallery: the picked picture is uploaded to OSS, then sent as an image message.
        compose.onNodeWithContentDescription("图片").performClick()
        answer(Intent().setData(picture("gallery.png")))
        waitUntil { compose.onAllNodes(image).fetchSemanticsNodes().size == 1 && compose.onAllNodes(progress).fetchSemanticsNodes().isEmpty() }
        // Camera: with the permission held, the photo is taken into the app's own file.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.CAMERA)
        compose.onNodeWithContentDescription("拍照").performClick()
        val activity = shadowOf(compose.activity)
        waitUntil { activity.peekNextStartedActivityForResult() != null }
        val output = activity.peekNextStartedActivityForResult().intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        picture(output.lastPathSegment!!)
        answer(null)
        waitUntil { compose.onAllNodes(image).fetchSemanticsNodes().size == 2 && compose.onAllNodes(progress).fetchSemanticsNodes().isEmpty() }
        // The viewer pages through the chat's images; a tap closes it.
        compose.onAllNodes(image)[1].performClick()
        waitUntil { compose.onAllNodes(hasContentDescription("发送")).fetchSemanticsNodes().isEmpty() }
        compose.onAllNodes(image)[0].performClick()
        waitUntil { compose.onAllNodes(hasContentDescription("发送")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun settingsNoticeRemarkAndDeleteFriend() {
        val peer = peer()
        chatWith(peer, "设置一下")
        openSettings()
        // The notice switch goes to the server, and the local friend row takes its answer.
        val notice = friend(peer)!!.isNotice
        compose.onNode(isToggleable()).performClick()
        waitUntil { friend(peer)!!.isNotice != notice }
        // A remark replaces the partner's name.
        compose.onNodeWithText("备注：").performClick()
        // The editor starts from the partner's name once it has loaded.
        waitUntil { compose.onAllNodes(hasSetTextAction() and hasText("未设置昵称", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextReplacement("老同学")
        compose.onNodeWithContentDescription("保存").performClick()
        waitForText("备注：老同学")
        // Deleting takes two taps; the pair are strangers again.
        compose.onNodeWithContentDescription("删除好友").performClick()
        compose.onNodeWithContentDescription("删除好友").performClick()
        waitUntil { friend(peer)!!.verifyUser == -1 }
        waitUntil { ShadowToast.getTextOfLatestToast() == "删除成功" }
    }

    @Test
    fun reportWithAReasonAndAPicture() {
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.dalnobex.ygl.fileprovider"; grantUriPermissions = true })
        val peer = peer()
        chatWith(peer, "举报他")
        openSettings()
        compose.onNodeWithContentDescription("举报").performClick()
        // The server's reasons; one opens the report page.
        waitForText("垃圾广告")
        compose.onNodeWithText("垃圾广告").performClick()
        waitUntil { compose.onAllNodes(hasContentDescription("添加图片")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("添加图片").performClick()
        answer(Intent().setData(picture("report.png")))
        waitUntil { compose.onAllNodes(image).fetchSemanticsNodes().size == 1 }
        compose.onNodeWithContentDescription("提交").performClick()
        waitUntil { server.backend.reports.any { it.fromId == me } }
        val report = server.backend.reports.last { it.fromId == me }
        assertEquals(listOf(peer, 1), listOf(report.userId, report.images.size))
        assertEquals("垃圾广告", report.title)
        // Done: the page closes.
        waitForText("消息提醒")
        // The result comes from the report user, whose chat the list opens as system messages.
        repeat(2) { back() }
        // The report user's chat shows once a pull-to-refresh has synced the new pair.
        waitUntil {
            compose.onNode(hasText("举报他") and hasClickAction()).performTouchInput { swipeDown(startY = 0f, endY = 600f) }
            compose.onAllNodes(hasText("举报通知") and hasClickAction()).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNode(hasText("举报通知") and hasClickAction()).performClick()
        // The result shows as the report-feedback card, its status on a row of its own.
        waitForText("举报反馈")
        compose.onNodeWithText("举报成功").assertExists()
    }

    @Test
    fun aRefusedMessageIsSentAgain() {
        val peer = peer()
        chatWith(peer, "删了我吧")
        openSettings()
        compose.onNodeWithContentDescription("删除好友").performClick()
        compose.onNodeWithContentDescription("删除好友").performClick()
        waitUntil { compose.onAllNodes(hasContentDescription("发送")).fetchSemanticsNodes().isNotEmpty() }
        // Strangers again: the peer's limit (3 a day) refuses the fourth message, which stays
        // unsent under the server's notice.
        listOf("一", "二", "三").forEach { send(it); waitUntil { compose.onAllNodes(progress).fetchSemanticsNodes().isEmpty() } }
        send("四")
        waitForText("对方开启了陌生人验证,请等待对方回复")
        // Over 20 s on (in whole seconds, as the chat counts them) the peer answers; the chat,
        // opened again from the list, offers a resend for the unsent message, and now it goes through.
        Thread.sleep(21_000)
        server.sendMessage(peer, me, "好的")
        waitForText("好的")
        back()
        waitUntil { compose.onAllNodes(hasText("好的") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("好的") and hasClickAction()).performClick()
        waitForText("!")
        compose.onNodeWithText("!").performClick()
        waitUntil { compose.onAllNodesWithText("!").fetchSemanticsNodes().isEmpty() && compose.onAllNodes(progress).fetchSemanticsNodes().isEmpty() }
    }
}
