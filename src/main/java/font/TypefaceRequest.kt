/*
 * Holds the five inputs for resolving a typeface so requests can serve as value keys. Equality,
 * hashing and toString all use the same five fields.
 */
package font

import app.hashing.ComposerHelpers

/**
 * Represents a request to resolve a [Typeface].
 *
 * Creation of the [Typeface] itself is not performed by this request.
 */
class TypefaceRequest(
    val fontFamily: FontFamily?,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle,
    val fontSynthesis: FontSynthesis,
    val resourceLoaderCacheKey: Any?
) {

    /**
     * Two requests are equal only when all five fields are equal, including the cache key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false
        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = fontFamily?.hashCode() ?: 0
        // With a null family and weight 400 this gives (0 * 31 + 400) * 31 = 12400 before style
        // and synthesis are combined in.
        hash = (31 * hash + fontWeight.weight) * 31
        hash = ComposerHelpers.hashCombine(fontStyle.value, hash, 31)
        hash = ComposerHelpers.hashCombine(fontSynthesis.value, hash, 31)
        // The cache key's hash is added last without a further multiply. A null key adds 0.
        hash += resourceLoaderCacheKey?.hashCode() ?: 0
        return hash
    }

    override fun toString(): String {
        return buildString {
            append("TypefaceRequest(")
            append("fontFamily=")
            append(fontFamily)
            append(", ")
            append("fontWeight=")
            append(fontWeight)
            append(", ")
            append("fontStyle=")
            append(
                when (fontStyle.value) {
                    0 -> "Normal"
                    1 -> "Italic"
                    else -> "Invalid"
                }
            )
            append(", ")
            append("fontSynthesis=")
            append(
                when (fontSynthesis.value) {
                    0 -> "None"
                    1 -> "Weight"
                    2 -> "Style"
                    65535 -> "All"
                    else -> "Invalid"
                }
            )
            append(", ")
            append("resourceLoaderCacheKey=")
            append(resourceLoaderCacheKey)
            append(')')
        }
    }
}
