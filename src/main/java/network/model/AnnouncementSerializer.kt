/*
 * Converts announcement objects to and from any kotlinx format by hand, in the shape the
 * serialization plugin generates. The descriptor built in init fixes four required elements. Their
 * indices 0–3 must match childSerializers, the when branches of deserialize and the encode calls
 * of serialize. Decoding accepts elements in whatever order the decoder yields them, records each
 * one in a bitmask and fails unless all four arrived. Encoding writes them in index order.
 */
package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object AnnouncementSerializer : GeneratedSerializer<AnnouncementApi> {
    override val descriptor: SerialDescriptor;

    init {
        // Passing this lets the descriptor take element types from childSerializers; the wire
        // names cont and ctime feed the content and time properties.
        var serialDesc =
            PluginGeneratedSerialDescriptor("com.dalnobex.network.model.AnnouncementApi", this, 4)
        serialDesc.addElement("id", false)
        serialDesc.addElement("title", false)
        serialDesc.addElement("cont", false)
        serialDesc.addElement("ctime", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {

        return arrayOf(
            Int.serializer(), String.serializer(), String.serializer(), Int.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): AnnouncementApi {
        var cStructure = decoder.beginStructure(descriptor)
        var decoding = true
        // Bit i marks element i as decoded; for example id then title leaves seen at 0x3.
        var seen = 0
        var id = 0
        var title = ""
        var content = ""
        var time = 0

        loop@while (decoding) {
            // Elements arrive in decoder order, not index order; a key sent twice overwrites the
            // earlier value.
            when (val elementIndex = cStructure.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    id = cStructure.decodeIntElement(descriptor, 0)
                    seen = seen or 0x1
                }

                1 -> {
                    title = cStructure.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }

                2 -> {
                    content = cStructure.decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }

                3 -> {
                    time = cStructure.decodeIntElement(descriptor, 3)
                    seen = seen or 0x8
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }
        cStructure.endStructure(descriptor)
        // all four elements are required
        if ((seen and 0xF) != 0xF) {
            // With seen 0x3, masking with 0xF still gives 0x3, so the exception reports cont and
            // ctime as missing.
            throwMissingFieldException(seen, 0xF, descriptor)
        }
        return AnnouncementApi(
            id = id,
            title = title,
            content = content,
            time = time,
        )
    }

    override fun serialize(encoder: Encoder, value: AnnouncementApi) {
        val cStructure = encoder.beginStructure(descriptor)
        cStructure.encodeIntElement(descriptor, 0, value.id)
        cStructure.encodeStringElement(descriptor, 1, value.title)
        cStructure.encodeStringElement(descriptor, 2, value.content)
        cStructure.encodeIntElement(descriptor, 3, value.time)
        cStructure.endStructure(descriptor)
    }
}
