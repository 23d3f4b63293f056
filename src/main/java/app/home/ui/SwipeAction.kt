/*
 * Bundles one swipe action button's label, colours and click callback as a value type.
 */
package app.home.ui

import androidx.compose.ui.graphics.Color

data class SwipeAction(
    val text: String,                    // 按钮上显示的文字
    val backgroundColor: Color,          // 按钮背景色
    val textColor: Color,                // 按钮文字颜色
    val onClick: () -> Unit              // 点击事件（回调函数）
)
