package com.dalnobex.ygl

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.api.ChatSocketManager
import app.component.AppComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
    private var me = 0

    /** Logs a new user in with the chat socket connected, then [peer] writes [text]: its banner opens the chat. */
    private fun chatWith(peer: Int, text: String) {
        val account = newAccount()
        acceptConsent()
        logIn(account)
        val auth = component.authRepositoryProvider.get()
        waitUntil { runBlocking { auth.loadSettings() } != null }
        me = runBlocking { auth.loadSettings()!!.userId }
        runBlocking { ChatSocketManager.connect(component.authorizationProviderProvider.get(), auth.userInfoFlow()) }
        waitUntil { server.backend.sockets[me].orEmpty().isNotEmpty() }
        server.sendMessage(peer, me, text)
        waitForText(text)
        compose.onNodeWithText(text).performClick()
        waitUntil { compose.onAllNodes(hasContentDescription("发送")).fetchSemanticsNodes().isNotEmpty() }
        waitForText(text)
    }

    private fun peer() = server.seedUser("1390000%04d".format(peers++), "secret1")

    private fun send(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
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
        ShadowLooperIdle()
    }

    private fun ShadowLooperIdle() = compose.waitForIdle()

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
        // The answer comes over the socket into the open chat, with no banner over it.
        server.sendMessage(peer, me, "再见")
        waitForText("再见")
        assertEquals(1, compose.onAllNodesWithText("再见").fetchSemanticsNodes().size)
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
}
