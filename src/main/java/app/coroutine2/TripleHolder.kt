/*
 * Key object that compares key through keyStrategy's equivalence and also requires equal
 * strategies and equal extra.
 */
package app.coroutine2

import loader.ImageLoader
import image.painter.KeyEquivalence

class TripleHolder(
    val key: Any?,
    val keyStrategy: KeyEquivalence,
    val extra: ImageLoader) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is TripleHolder) {
            val otherKeyStrategy = other.keyStrategy
            val keyStrategy = keyStrategy
            (keyStrategy == otherKeyStrategy
                    &&keyStrategy.equivalent(key,other.key )
                    && extra == other.extra)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Equivalent keys must get the same keyStrategy.hash for this to agree with equals; hashes
        // 2, 5 and 7 give (2*31+5)*31+7 = 2084.
        return (keyStrategy.hashCode() * 31 + keyStrategy.hash(key)) * 31 + extra.hashCode()
    }


}
