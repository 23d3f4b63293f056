/*
 * Mutable holder of the density, layout direction, canvas and size that CanvasDrawScope draws
 * with.
 */
package app.drawing

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.shape.Canvas

data class DrawParams(
    var density: Density,
    var layoutDirection: LayoutDirection,
    var canvas: Canvas,
    var size: Size,
)
