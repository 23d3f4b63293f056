/*
 * A stateless type whose instances are all equal, share one hash and print as
 * AndroidRegionDecoder.
 */
package app.job

class AndroidRegionDecoderFactory {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AndroidRegionDecoderFactory
    }

    override fun hashCode(): Int {
        return AndroidRegionDecoderFactory::class.hashCode()
    }

    override fun toString(): String {
        return "AndroidRegionDecoder"
    }
}
