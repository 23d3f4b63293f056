/*
 * Provides a Compose Shape whose outline depends on shapeType: 0 gives an upward-pointing triangle
 * path, and every other value gives the full bounding rectangle.
 */
package app.home.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * 构建自定义形状：三角形或矩形
 */
class OutlineShape(val shapeType: Int) : Shape {

    companion object {
        const val TriangleShape = 0
        const val RectangleShape = 1
    }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {

        // Layout direction and density are not used; for example, a 12x6 size gives triangle
        // points (6,0), (12,6) and (0,6).
        when (shapeType) {
            TriangleShape -> {
                val path = Path().apply {
                    moveTo(size.width / 2, 0f)
                    lineTo(size.width, size.height)
                    lineTo(0f, size.height)
                    close()
                }
                return Outline.Generic(path)
            }

            else -> return Outline.Rectangle(Rect(0f, 0f, size.width, size.height))
        }
    }

    override fun toString(): String {
        // Only RectangleShape gets a readable name; the triangle and any unknown type fall back to
        // the default Object string.
        return when (shapeType) {
            RectangleShape -> "RectangleShape"
            else -> {
                super.toString()
            }
        }
    }
}
