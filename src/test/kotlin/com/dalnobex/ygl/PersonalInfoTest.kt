package com.dalnobex.ygl

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Personal info: name, motto, photos, avatar and region. */
@Config(qualifiers = "w360dp-h800dp")
class PersonalInfoTest : AppTest() {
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
        compose.onNodeWithText("湖北省").performClick()
        waitForText("武汉市")
        compose.onNodeWithText("武汉市").performClick()
        waitForText("江岸区")
        compose.onNodeWithText("江岸区").performClick()
        Thread.sleep(600)
        compose.onNodeWithText("保存").performClick()
        waitForText("湖北省 武汉市 江岸区")
    }
}
