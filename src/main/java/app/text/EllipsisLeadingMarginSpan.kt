/*
 * Shifts the canvas right on the last line of a layout when that line is ellipsized, and reserves
 * no margin width.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import app.textlayout.TextLayoutDefaults
import app.textlayout.TextLayoutInfo
import app.util.ImageUtils

class EllipsisLeadingMarginSpan : LeadingMarginSpan {
    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || paint == null) return

        val line = layout.getLineForOffset(start)
        if (line != layout.lineCount - 1) return

        val defaults: TextLayoutInfo = TextLayoutDefaults.DEFAULT
        if (layout.getEllipsisCount(line) <= 0) return

        // The shift is the sum of ImageUtils.lineLeft and ImageUtils.ellipsisWidth for the line; a
        // sum of zero returns without touching the canvas.
        val lineLeft = ImageUtils.lineLeft(layout, line, paint)
        val ellipsisWidth = ImageUtils.ellipsisWidth(layout, line, paint)
        val trailingX = lineLeft + ellipsisWidth
        val offset = trailingX

        if (offset == 0f) return

        // canvas is dereferenced with !!, so a null canvas throws here although layout and paint
        // were checked; this method does not undo the translate.
        canvas!!.translate(offset, 0f)
    }

    override fun getLeadingMargin(first: Boolean): Int = 0
}
