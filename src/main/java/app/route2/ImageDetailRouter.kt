/*
 * Image viewer route with a required list of image strings and a start index that defaults to 0.
 */
package app.route2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = ImageDetailRouterSerializer::class)
data class ImageDetailRouter(val imageList: List<String>, val startIndex: Int = 0) : Router() {
    /**
     * PUBLICATION mode lets racing threads each build the serializer, but all of them see one
     * published instance.
     */
    companion object {
        // per-element serializers, created lazily; startIndex needs none
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
            null,
        )
    }
}
