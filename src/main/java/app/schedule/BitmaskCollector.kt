package app.schedule

/**
 * Yields the values held by [owner]: its extra values first, then every set
 * bit of its two words as an offset from its base.
 */
class BitmaskCollector(val owner: LongBitSet) {
    val block: suspend qg.j_2<Long>.() -> Unit = block@{
        val low = owner.upperBits
        val base = owner.base
        val high = owner.lowerBits
        val ws = owner.extraValues
        // Extra values come first, before any bit-derived value.
        if (ws != null) for (w in ws) b(w)
        if (high != 0L) {
            for (i in 0 until 64)
                // Bit i of lowerBits yields base + i, and bit i of upperBits yields base + 64 + i.
                // With base 100, bit 3 of upperBits gives 167.
                if (high and (1L shl i) != 0L) b(base + i)
        }
        if (low == 0L) return@block
        for (i in 0 until 64)
            if (low and (1L shl i) != 0L) b(base + 64 + i)
    }
}
