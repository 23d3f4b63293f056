/*
 * Describes a stroke as an immutable value: a name, child content, a fill rule, optional start and
 * end paths with offsets, and line settings. equals compares all fourteen fields, and hashCode
 * folds in the same fourteen.
 */
package app.shape

import app.graphics.PathHolder

class StrokeData(
    val name: String,
    val children: List<Any>,
    val fillRule: Int,
    val startPath: PathHolder?,
    val startOffset: Float,
    val endPath: PathHolder?,
    val endOffset: Float,
    val miterLimit: Float,
    val lineCap: Int,
    val lineJoin: Int,
    val width: Float,
    val opacity: Float,
    val scale: Float,
    val dashOffset: Float
) : ContentModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // The null test is redundant with !is, because null is never an instance of StrokeData.
        if (other == null || other !is StrokeData)
            return false
        if (name != other.name)
            return false
        // Nullable paths compare with ==, so two null paths are equal and a null path never equals
        // a non-null one.
        if (startPath != other.startPath)
            return false
        if (startOffset != other.startOffset)
            return false
        if (endPath != other.endPath)
            return false
        if (endOffset != other.endOffset)
            return false
        if (miterLimit != other.miterLimit)
            return false
        if (lineCap != other.lineCap)
            return false
        if (lineJoin != other.lineJoin)
            return false
        if (width != other.width)
            return false
        if (opacity != other.opacity)
            return false
        if (scale != other.scale)
            return false
        if (dashOffset != other.dashOffset)
            return false
        if (children != other.children)
            return false
        // fillRule is compared last; the order of the checks only changes how soon a mismatch
        // returns false.
        return fillRule == other.fillRule
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + children.hashCode()
        // A null path adds 0 to the hash, which keeps two instances with null paths hashing alike.
        result = 31 * result + (startPath?.hashCode() ?: 0)
        result = 31 * result + startOffset.hashCode()
        result = 31 * result + (endPath?.hashCode() ?: 0)
        result = 31 * result + endOffset.hashCode()
        result = 31 * result + miterLimit.hashCode()
        result = 31 * result + lineCap.hashCode()
        result = 31 * result + lineJoin.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + opacity.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + dashOffset.hashCode()
        result = 31 * result + fillRule.hashCode()
        return result
    }
}
