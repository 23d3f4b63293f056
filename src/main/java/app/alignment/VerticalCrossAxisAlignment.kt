/*
 * Adapts a vertical alignment to the cross-axis alignment contract: it ignores layout direction
 * and returns the offset that the vertical alignment picks within the given size.
 */
package app.alignment

import app.ui.VerticalAlignment
import app.unit.LayoutDirection

class VerticalCrossAxisAlignment(val alignment: VerticalAlignment) : CrossAxisAlignment() {

    override fun align(size: Int, layoutDirection: LayoutDirection): Int {
        // The content is treated as zero-sized, so the result is where the alignment places a
        // point within the full size.
        return alignment.align(0, size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is VerticalCrossAxisAlignment) return false
        return alignment == other.alignment
    }

    override fun hashCode(): Int {
        return alignment.bias.hashCode()
    }

    override fun toString(): String {
        return "VerticalCrossAxisAlignment(vertical=$alignment)"
    }
}
