/*
 * Wraps a font weight number, compared, hashed and equated by that number alone. Companion
 * constants cover the common named weights.
 */
package font

import app.logging.WarningLog

// 字重
class FontWeight(val weight: Int) : Comparable<FontWeight> {

    init {
        // An out-of-range value only logs a warning. For example, FontWeight(0) is still built and
        // keeps weight 0.
        if (weight !in 1..1000) {
            WarningLog.warn("Font weight can be in range [1, 1000]. Current value: $weight")
        }
    }

    /**
     * Orders weights numerically, so Light (300) sorts before Bold (700).
     */
    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false

        return weight == other.weight
    }

    /**
     * Uses the weight itself as the hash, which is consistent with equals.
     */
    override fun hashCode() = weight

    override fun toString() = "FontWeight(weight=$weight)"

    companion object {
        val Light = FontWeight(300)
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        val Black = FontWeight(900)

        init {
            // builds the list of all standard weights; the list itself is not kept
            listOf(FontWeight(100), FontWeight(200), Light, Normal, Medium, SemiBold, Bold, FontWeight(800), Black)
        }
    }
}
