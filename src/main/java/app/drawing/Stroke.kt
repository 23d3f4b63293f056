/*
 * Describes the stroke geometry (width, miter, cap, join and an optional path effect) that
 * obtainPaint copies onto the shared stroke paint. Equality and hashCode cover all five fields, so
 * two strokes built from the same values are interchangeable. The defaults, miter 4, cap 0 and
 * join 0, match what drawLine forces.
 */
package app.drawing

import app.shape.PathEffect

class Stroke(
    public val width: Float,
    public val miter: Float = 4f,
    public val cap: Int = 0,
    public val join: Int = 0,
    public val pathEffect: PathEffect? = null,
) : DrawStyle() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stroke) return false
        return width == other.width &&
            miter == other.miter &&
            cap == other.cap &&
            join == other.join &&
            pathEffect == other.pathEffect
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap
        result = 31 * result + join
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    /**
     * Cap and join codes outside 0..2 print as Unknown; the defaults print as Butt and Miter.
     */
    override fun toString(): String {
        val capName = when (cap) {
            0 -> "Butt"
            1 -> "Round"
            2 -> "Square"
            else -> "Unknown"
        }
        val joinName = when (join) {
            0 -> "Miter"
            1 -> "Round"
            2 -> "Bevel"
            else -> "Unknown"
        }
        return "Stroke(width=$width, miter=$miter, cap=$capName, join=$joinName, pathEffect=$pathEffect)"
    }
}
