/*
 * Hand-written serializer for CityJsonD that reads and writes an id and a name as a two-element
 * structure. Decoding loops over whatever element indices the format reports and records each one
 * in a bitmask. It builds the object only once both bits are set. Encoding always writes both
 * elements in descriptor order.
 */
package app.model.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CityJsonDSerializer : GeneratedSerializer<CityJsonD> {
    /**
     * Element order here fixes the indices 0 and 1 used by deserialize, serialize and
     * childSerializers, so all four must change together.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.dalnobex.model.data.CityJsonD") {
        element("id", Int.serializer().descriptor)
        element("name", String.serializer().descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        String.serializer(),
    )

    override fun deserialize(decoder: Decoder): CityJsonD {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read: id sets 1 and name sets 2, so a complete
        // object gives 3.
        var seen = 0
        var id = 0
        var name: String? = null
        var decoding = true
        while (decoding) {
            val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> decoding = false
                0 -> id = compositeDecoder.decodeIntElement(descriptor, 0)
                1 -> name = compositeDecoder.decodeStringElement(descriptor, 1)
                else -> throw SerializationException("An unknown field for index $decodeElementIndex")
            }
            // The end marker -1 must not be recorded as a seen element.
            if (decodeElementIndex != -1) seen = seen or (1 shl decodeElementIndex)
        }
        compositeDecoder.endStructure(descriptor)
        // both elements are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // name is non-null here because bit 1 was checked above.
        return CityJsonD(id, name!!)
    }

    override fun serialize(encoder: Encoder, value: CityJsonD) {
        val descriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeIntElement(descriptor, 0, value.id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.name)
        compositeEncoder.endStructure(descriptor)
    }
}
