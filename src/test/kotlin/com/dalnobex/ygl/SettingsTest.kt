package com.dalnobex.ygl

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithContentDescription
import kotlinx.serialization.json.int
import io.ktor.http.Parameters
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.Manifest
import stubs.server.ApiRequest

/** Settings and account security, reached from the home drawer. */
@Config(qualifiers = "w360dp-h800dp")
class SettingsTest : AppTest() {
    private fun fields() = compose.onAllNodes(hasSetTextAction())

    /** Logs a new account in and opens the settings list. */
    private fun openSettings(): String {
        val account = newAccount()
        openFromDrawer(account, "系统设置")
        waitForText("联系客服")
        return account
    }


    /** Taps [text] again: the app takes one tap of a button per 600 ms. */
    private fun tapAgain(text: String) {
        Thread.sleep(600)
        compose.onNodeWithText(text).performClick()
    }

    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun customerServiceOpensTheChatWithTheServiceUser() {
        openSettings()
        // The chat opens for the loaded user: their info first (the phone row then says 修改).
        waitForText("修改手机号")
        compose.onNodeWithText("联系客服").performClick()
        waitForText("系统客服")
    }

    @Test
    fun notificationSwitchesAreSavedInTheOrderTheRequestTakes() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val account = openSettings()
        compose.onNodeWithText("消息通知").performClick()
        waitForText("消息预览")
        compose.onNodeWithText("消息预览").performClick()
        compose.onNodeWithText("振动").performClick()
        // Saved when the page is left.
        back()
        waitUntil { info(account)["msgpre"]!!.jsonPrimitive.content == "0" }
        assertEquals(listOf("1", "0", "1", "0"), listOf("sysnotice", "msgpre", "sound", "vibrate").map { info(account)[it]!!.jsonPrimitive.content })
    }

    @Test
    fun strangerLimitsAreSavedAndAnEmptyFieldIsTheDefault() {
        val account = openSettings()
        compose.onNodeWithText("消息通知").performClick()
        waitForText("陌生人消息设置")
        compose.onNodeWithText("陌生人消息设置").performClick()
        waitForText("(1-10条,默认1条)")
        fields()[0].performTextReplacement("30")
        fields()[1].performTextReplacement("5")
        compose.onNodeWithText("保存").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "设置成功" }
        assertEquals(30 to 5, info(account).let { it["maxDay"]!!.jsonPrimitive.int to it["maxNum"]!!.jsonPrimitive.int })
        // The sheet closes after saving (its window goes).
        waitUntil { compose.onAllNodes(isRoot()).fetchSemanticsNodes().size == 1 }
        tapAgain("陌生人消息设置")
        waitForText("(1-10条,默认1条)")
        fields()[0].performTextClearance()
        tapAgain("保存")
        waitUntil { info(account)["maxDay"]!!.jsonPrimitive.int == 1 }
    }

    @Test
    fun withoutThePermissionTheSwitchAsksForItInTheSystemSettings() {
        openSettings()
        compose.onNodeWithText("消息通知").performClick()
        waitForText("新消息通知")
        compose.onNodeWithText("消息预览").assertDoesNotExist()
        compose.onNodeWithText("新消息通知").performClick()
        compose.onNodeWithText("去设置").performClick()
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.action)
        assertEquals(compose.activity.packageName, intent.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test
    fun changePasswordChecksTheFieldsAndTheOldPassword() {
        val account = openSettings()
        compose.onNodeWithText("修改密码").performClick()
        waitForText("请再次输入新密码")
        fields()[0].performTextInput("wrongpw1")
        fields()[1].performTextInput("newpass1")
        fields()[2].performTextInput("newpass2")
        compose.onNodeWithText("确认修改").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "两次输入密码不一致" }
        fields()[2].performTextReplacement("newpass1")
        tapAgain("确认修改")
        waitUntil { ShadowToast.getTextOfLatestToast() == "原密码错误" }
        fields()[0].performTextReplacement("secret1")
        tapAgain("确认修改")
        waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        waitForText("联系客服")
        info(account, "newpass1")
    }

    @Test
    fun bindEmailWithItsCode() {
        openSettings()
        compose.onNodeWithText("绑定邮箱").performClick()
        waitForText("请输入邮箱")
        // A code goes only to a filled-in address.
        compose.onNodeWithText("发送验证码").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请输入邮箱" }
        fields()[0].performTextInput("me@example.cn")
        compose.onNodeWithText("发送验证码").performClick()
        // The send button counts down.
        waitUntil { server.lastCode("me@example.cn") != null && compose.onAllNodesWithText("发送验证码").fetchSemanticsNodes().isEmpty() }
        fields()[1].performTextInput("000000".takeIf { it != server.lastCode("me@example.cn") } ?: "111111")
        compose.onNodeWithText("确认").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        fields()[1].performTextReplacement(server.lastCode("me@example.cn")!!)
        tapAgain("确认")
        waitUntil { ShadowToast.getTextOfLatestToast() == "绑定成功" }
        // Back on the list, which reloads the user's info: the row now updates the address.
        waitForText("修改邮箱")
    }

    @Test
    fun updatePhoneWithCodesToTheOldAndTheNewNumber() {
        val account = openSettings()
        waitForText("修改手机号")
        compose.onNodeWithText("修改手机号").performClick()
        waitForText("请输入新手机号")
        waitForText(account)
        val newPhone = "1390000" + account.takeLast(4)
        val registerCode = server.lastCode(account)
        compose.onAllNodesWithText("发送验证码")[0].performClick()
        waitUntil { server.lastCode(account) != registerCode }
        val editable = fields().fetchSemanticsNodes().size
        fields()[editable - 3].performTextInput(server.lastCode(account)!!)
        fields()[editable - 2].performTextInput(newPhone)
        compose.onAllNodesWithText("发送验证码")[0].performClick()
        waitUntil { server.lastCode(newPhone) != null }
        fields()[editable - 1].performTextInput(server.lastCode(newPhone)!!)
        compose.onNodeWithText("确认").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "更新成功" }
        assertEquals(newPhone, info(newPhone)["account"]!!.jsonPrimitive.content)
    }

    @Test
    fun cancelAccountNeedsTheAgreementTheAccountAndItsCode() {
        val account = openSettings()
        val id = info(account)["user_id"]!!.jsonPrimitive.int
        waitUntil { server.isPushBound("Push_$id") }
        compose.onNodeWithText("注销账号").performClick()
        waitForText("确认注销")
        compose.onNodeWithText("确认注销").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "我已阅读并同意《注销协议》" }
        // The box's own action: a tap on its label could land on the agreement link.
        compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        tapAgain("确认注销")
        tapAgain("确认注销")
        waitUntil { ShadowToast.getTextOfLatestToast() == "请输入当前绑定的手机号码或邮箱" }
        fields()[0].performTextInput(account)
        val registerCode = server.lastCode(account)
        compose.onNodeWithText("发送验证码").performClick()
        waitUntil { server.lastCode(account) != registerCode }
        fields()[1].performTextInput(server.lastCode(account)!!)
        tapAgain("确认注销")
        // The app is logged out (the push account unbound) on the login page, and the account is gone.
        // (The cancel page has two fields as well, and the push is unbound before the page goes.)
        waitUntil { compose.onAllNodesWithText("登录").fetchSemanticsNodes().isNotEmpty() && fields().fetchSemanticsNodes().size == 2 && !server.isPushBound("Push_$id") }
        logIn(account)
        waitForText("账号不存在")
        // Another account logs in next: its own push account, and its chat shows with no pull.
        val other = newAccount()
        val otherId = info(other)["user_id"]!!.jsonPrimitive.int
        val peerId = info(newAccount())["user_id"]!!.jsonPrimitive.int
        server.sendMessage(otherId, peerId, "hi")
        server.sendMessage(peerId, otherId, "from peer")
        listOf(other, "secret1").forEachIndexed { i, text -> fields()[i].performTextReplacement(text) }
        compose.onNodeWithText("登录").performClick()
        waitForText("from peer")
        waitUntil { server.isPushBound("Push_$otherId") }
        assertFalse(server.isPushBound("Push_$id"))
    }
}

/** Logs [account] in and opens [item] of the home drawer. */
fun AppTest.openFromDrawer(account: String, item: String) {
    acceptConsent()
    logIn(account)
    waitUntil { compose.onAllNodesWithContentDescription("用户头像").fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodesWithContentDescription("用户头像")[0].performClick()
    waitUntil { runCatching { compose.onNodeWithText(item).assertIsDisplayed() }.isSuccess }
    compose.onNodeWithText(item).performClick()
}

/** The user's info as the server holds it. */
fun info(account: String, password: String = "secret1"): JsonObject {
    val token = api("common/Com/login", null, "account" to account, "password" to password)["authToken"]!!.jsonPrimitive.content
    return api("enterprise/Uinfo/getInfo", token)
}

/** The envelope of one call to the server, made as the app makes it. */
fun call(path: String, token: String?, vararg fields: Pair<String, String>): JsonObject {
    val form = Parameters.build { fields.forEach { append(it.first, it.second) } }
    return Json.parseToJsonElement(AppTest.server.backend.handle(ApiRequest(path, form, fields.isNotEmpty(), null, token, "127.0.0.1"))).jsonObject
}

fun api(path: String, token: String?, vararg fields: Pair<String, String>) = call(path, token, *fields)["data"]!!.jsonObject
