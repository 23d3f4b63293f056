/*
 * Drives the login-side screens through Compose semantics against the stub server, starting each
 * flow (except the consent-dialog test) by accepting consent. Validation failures are read from
 * the latest toast through ShadowToast. Server answers are read as on-screen text, and SMS codes
 * come straight from the server through lastCode instead of a real message. The agreement test
 * switches the shadow ConnectivityManager between online and offline, and it finds the WebView by
 * walking the window's view tree.
 */
package com.dalnobex.ygl

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performFirstLinkClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Login, register with an SMS code, reset password, and the checks before each request. */
class LoginTest : AppTest() {
    /**
     * Text fields in screen order: the login page has two (account, password), while the register
     * and reset forms have three (account, code, password), which is why the tests index 0, 1 and
     * 2.
     */
    private fun fields() = compose.onAllNodes(hasSetTextAction())

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        acceptConsent()
        // Login stays disabled until the agreement is ticked.
        compose.onNodeWithText("登录").assertIsNotEnabled()
        logIn(newAccount(), "wrong-password")
        waitForText("密码错误")
    }

    @Test
    fun loginChecksAccountAndPasswordFirst() {
        acceptConsent()
        logIn("12345", "secret1")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("请输入手机号或邮箱", ShadowToast.getTextOfLatestToast())
        // performTextInput appends to what logIn left, so the account becomes 123456 and the
        // password becomes secret1 plus 19 digits, 26 characters in all, past the 20-character
        // limit the next toast names.
        fields()[0].performTextInput("6")
        fields()[1].performTextInput("7890123456789012345")
        compose.onNodeWithText("登录").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请输入6-20位密码" }
    }

    @Test
    fun resetPasswordWithTheSmsCode() {
        val account = newAccount()
        acceptConsent()
        compose.onNodeWithText("忘记密码？").performClick()
        // Three fields mean the reset form has replaced the login page's two.
        waitUntil { fields().fetchSemanticsNodes().size == 3 }
        // Without a code the form names the empty field.
        fields()[0].performTextInput(account)
        fields()[2].performTextInput("newpass1")
        // Matching text and a click action together picks the button, not any other node showing
        // the same words.
        compose.onNode(hasText("重置密码") and hasClickAction()).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请输入验证码" }
        // The code is sent, and the button counts down.
        compose.onNodeWithText("获取验证码").performClick()
        waitForText("60s")
        // The code is readable only after the send, which the countdown above confirms.
        val code = server.lastCode(account)!!
        // The wrong code is chosen to differ from the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        fields()[1].performTextInput(if (code == "000000") "111111" else "000000")
        compose.onNode(hasText("重置密码") and hasClickAction()).performClick()
        waitForText("验证码错误")
        // Replacement, not input, so the wrong code is overwritten rather than appended to.
        fields()[1].performTextReplacement(code)
        compose.onNode(hasText("重置密码") and hasClickAction()).performClick()
        // Back on the login page, the old password no longer works.
        waitUntil { fields().fetchSemanticsNodes().size == 2 }
        logIn(account, "secret1")
        waitForText("密码错误")
    }

    @Test
    fun registerWithTheSmsCodeLandsOnHome() {
        acceptConsent()
        compose.onNodeWithText("用户注册").performClick()
        waitUntil { fields().fetchSemanticsNodes().size == 3 }
        // A fresh 11-digit number per run, e.g. a nanoTime ending in 0042 gives 13900000042, so
        // registration does not hit an existing account.
        val phone = "1390000" + "%04d".format(System.nanoTime() % 10000)
        fields()[0].performTextInput(phone)
        compose.onNodeWithText("获取验证码").performClick()
        waitForText("60s")
        fields()[1].performTextInput(server.lastCode(phone)!!)
        fields()[2].performTextInput("secret1")
        // Ticks the agreement, the only toggleable node on the form.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("注册").performClick()
        waitUntil { compose.onAllNodesWithContentDescription("用户头像").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun agreementShowsTheServersPageOnlineAndTheBundledCopyOffline() {
        acceptConsent()
        logIn(newAccount())
        // Opens the agreement from the drawer and returns the URL the WebView loaded, waiting
        // until one is loaded.
        fun openAgreement(): String? {
            waitUntil { compose.onAllNodesWithContentDescription("用户头像").fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithContentDescription("用户头像")[0].performClick()
            waitForText("用户协议")
            compose.onNodeWithText("用户协议").performClick()
            var url: String? = null
            waitUntil { url = webView(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }; url != null }
            return url
        }
        // Network state is faked per capability: a set with INTERNET counts as online, and an
        // empty set counts as offline.
        val manager = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
        assertEquals(server.baseUrl + "agreement/用户协议.html", openAgreement())
        // Back leaves the agreement page, so openAgreement can find the avatar and drawer again.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        assertEquals("file:///android_asset/用户协议.html", openAgreement())
    }

    @Test
    fun consentDialogLinksToTheAgreementPage() {
        waitForText("服务协议和隐私政策")
        compose.onNodeWithText("《示例应用户服务协议》", substring = true).performFirstLinkClick()
        waitForText("用户协议")
        // Only the file name is checked, so it passes for both the server page and the bundled
        // copy.
        waitUntil { webView(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }?.endsWith("/用户协议.html") == true }
    }

    /**
     * A depth-first search of the view tree that returns the first WebView found, or null.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }
}
