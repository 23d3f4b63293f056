package com.dalnobex.ygl

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Test

/** The app's start: splash, root composable, status routing to the login page. */
class StartTest : AppTest() {
    @Test
    fun startsOnTheLoginPageWithTheConsentDialog() {
        // Nobody is logged in: the status screen sends the user to the password login page, and
        // the first launch asks for consent.
        waitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("用户注册").assertExists()
        acceptConsent()
        assertEquals(0, compose.onAllNodes(isDialog()).fetchSemanticsNodes().size)
    }
}
