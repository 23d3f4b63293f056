/*
 * Exercises the personal info page on a 360×800 dp screen, each test with a new account opened
 * from the drawer. Edits go through the page's editors and pickers, and results are read back from
 * toasts, on-screen text and the server's stored info. The system image picker is answered through
 * the shadow activity with a small PNG written to the cache, and the uploaded paths are then
 * checked on the server.
 */
package com.dalnobex.ygl

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithContentDescription
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Personal info: name, motto, photos, avatar and region. */
@Config(qualifiers = "w360dp-h800dp")
class PersonalInfoTest : AppTest() {
    /**
     * Returns the new account so a test can query its stored info afterwards.
     */
    private fun openPersonalInfo(): String {
        val account = newAccount()
        openFromDrawer(account, "个人信息")
        waitForText("个性签名")
        return account
    }

    @Test
    fun nameAndRegionAreSaved() {
        openPersonalInfo()
        compose.onNodeWithText("昵称").performClick()
        // The character counter shows that the nickname editor is open before its field is
        // replaced.
        waitUntil { compose.onAllNodes(hasText("/20 字", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("小明")
        compose.onNodeWithText("保存").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        waitForText("小明")
        compose.onNodeWithText("所在地").performClick()
        waitForText("湖北省")
        // Saved before the district is chosen, the region is refused.
        compose.onNodeWithText("保存").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "参数错误" }
        // Each level's list fills the same rows, and a row takes one tap in 600 ms.
        compose.onNodeWithText("湖北省").performClick()
        waitForText("武汉市")
        // The pause keeps the next tap from falling within the same 600 ms as the previous one.
        Thread.sleep(600)
        compose.onNodeWithText("武汉市").performClick()
        waitForText("江岸区")
        Thread.sleep(600)
        compose.onNodeWithText("江岸区").performClick()
        compose.onNodeWithText("保存").performClick()
        waitForText("湖北省 武汉市 江岸区")
    }

    /** A picture in the app's cache. */
    private fun picture(name: String): Uri {
        val file = File(compose.activity.cacheDir, name)
        // An 8×8 ARGB bitmap saved as PNG, where the quality argument has no effect since PNG is
        // lossless.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Answers the picker the app started last with [uri]. */
    private fun pick(uri: Uri) {
        val activity = shadowOf(compose.activity)
        // Waits until the app has launched something for a result, then answers that exact intent
        // with RESULT_OK and the picture's URI.
        waitUntil { activity.peekNextStartedActivityForResult() != null }
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * Counts clickable nodes, since a new photo adds one clickable tile to the grid.
     */
    private fun clickable() = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size

    @Test
    fun avatarAndPhotosAreUploadedThroughOss() {
        val account = openPersonalInfo()
        compose.onNodeWithText("用户头像").performClick()
        compose.onNodeWithText("从相册选择").performClick()
        pick(picture("avatar.png"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
        val avatar = info(account)["avatar"]!!.jsonPrimitive.content
        // The path is passed as the message, so a failure shows the stored value.
        assertTrue(avatar, avatar.startsWith("/avatar/"))
        compose.onNodeWithText("照片墙").performClick()
        waitForText("保存")
        val before = clickable()
        compose.onNodeWithContentDescription("添加图片").performClick()
        pick(picture("photo.png"))
        // The uploaded photo joins the grid, then the list is saved.
        waitUntil { clickable() == before + 1 }
        Thread.sleep(600)
        compose.onNodeWithText("保存").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "操作成功" }
        // The counter shows one photo out of eight allowed.
        waitForText("1/8")
        assertTrue(info(account)["photo"]!!.jsonPrimitive.content.startsWith("/photo/"))
    }
}
