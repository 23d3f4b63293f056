/*
 * Serializer for CityJson that treats it as a structure of three nested objects under the keys s,
 * d and q, and hands each one to its own serializer. Decoding reads the elements in whatever order
 * the format reports them and tracks which ones arrived in a bitmask. It rejects the result unless
 * all three did. Encoding writes the three in fixed index order.
 */
package app.model.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CityJsonSerializer : GeneratedSerializer<CityJson> {
    /**
     * The nested descriptors come from the child serializers, so the element indices 0, 1 and 2
     * here must match the branches in deserialize and the order in childSerializers.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.dalnobex.model.data.CityJson") {
        element("s", CityJsonSSerializer.descriptor)
        element("d", CityJsonDSerializer.descriptor)
        element("q", CityJsonQSerializer.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        CityJsonSSerializer,
        CityJsonDSerializer,
        CityJsonQSerializer
    )

    override fun deserialize(decoder: Decoder): CityJson {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bits 0, 1 and 2 stand for s, d and q. For example, input with s and q but no d leaves
        // seen at 5, and 5 and 7 is not 7, so decoding fails.
        var seen = 0
        var s: CityJsonS? = null
        var d: CityJsonD? = null
        var q: CityJsonQ? = null
        var decoding = true
        while (decoding) {
            val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> decoding = false
                // If the key was already read, the earlier value is passed to the decoder as the
                // previous value for that element.
                0 -> s = compositeDecoder.decodeSerializableElement<CityJsonS>(
                    descriptor, 0, CityJsonSSerializer,
                    s
                )

                1 -> d = compositeDecoder.decodeSerializableElement(
                    descriptor, 1, CityJsonDSerializer,
                    d
                )

                2 -> q = compositeDecoder.decodeSerializableElement(
                    descriptor, 2, CityJsonQSerializer,
                    q
                )

                else -> throw SerializationException("An unknown field for index $decodeElementIndex")
            }
            if (decodeElementIndex != -1) seen = seen or (1 shl decodeElementIndex)
        }
        compositeDecoder.endStructure(descriptor)
        // all three elements are required
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)
        // The non-null assertions hold because the mask check above has confirmed that each of the
        // three elements was read.
        return CityJson(s!!, d!!, q!!)
    }

    override fun serialize(encoder: Encoder, value: CityJson) {
        val descriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            CityJsonSSerializer,
            value.cityJsonS
        )
        compositeEncoder.encodeSerializableElement(
            descriptor,
            1,
            CityJsonDSerializer,
            value.cityJsonD
        )
        compositeEncoder.encodeSerializableElement(
            descriptor,
            2,
            CityJsonQSerializer,
            value.cityJsonQ
        )
        compositeEncoder.endStructure(descriptor)
    }
}
