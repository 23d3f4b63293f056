/*
 * Holds a named group of shape children, with text and stroke numbers and a metadata list. It
 * compares by value over all ten fields and iterates through ShapeGroupIterator.
 */
package app.shape

class ShapeGroup(
    val name: String,
    val fontSize: Float,
    val lineHeight: Float,
    val tracking: Float,
    val baselineShift: Float,
    val strokeWidth: Float,
    val opacity: Float,
    val scale: Float,
    val children: List<Any>,
    metadata: ArrayList<Any>
) : ContentModel(), Iterable<Any> {
    /**
     * The ArrayList passed in is stored as is behind a read-only List type, so later changes made
     * through the caller's reference show up here, in equals and in hashCode.
     */
    val metadata: List<Any> = metadata

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapeGroup) return false

        if (name != other.name) return false
        if (fontSize != other.fontSize || lineHeight != other.lineHeight || 
            tracking != other.tracking || baselineShift != other.baselineShift ||
            strokeWidth != other.strokeWidth || opacity != other.opacity ||
            scale != other.scale) return false
        if (children != other.children)
            return false
        if (metadata != other.metadata) return false
        return true
    }

    /**
     * Folds each field in with result = 31 * result + hash, starting from the name hash and ending
     * with metadata, in the same field order that equals uses.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + tracking.hashCode()
        result = 31 * result + baselineShift.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + opacity.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + metadata.hashCode()
        return result
    }

    override fun iterator(): Iterator<Any> {
        // Each call makes a new iterator, so separate loops over the group do not share a
        // position.
        return ShapeGroupIterator(this)
    }
}
