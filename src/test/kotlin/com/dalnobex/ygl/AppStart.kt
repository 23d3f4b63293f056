package com.dalnobex.ygl

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import org.junit.Test

/**
 * README's start command (not one of the tests: its name doesn't end in Test): starts the stand-in
 * server and MainActivity under Robolectric and prints what the screen shows.
 */
class AppStart : AppTest() {
    @Test
    fun start() {
        val end = System.currentTimeMillis() + 3000
        waitUntil { System.currentTimeMillis() > end }
        println("stand-in server: ${server.baseUrl}")
        for (root in compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes(atLeastOneRootRequired = false)) {
            print(root, 0)
        }
    }

    private fun print(node: SemanticsNode, depth: Int) {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText).let { listOfNotNull(it?.text) } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (texts.isNotEmpty()) println("  ".repeat(depth) + texts.joinToString(" | "))
        node.children.forEach { print(it, depth + 1) }
    }
}
