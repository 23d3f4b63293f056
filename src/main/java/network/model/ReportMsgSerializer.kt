/*
 * Reads and writes report messages by hand in the plugin-generated serializer shape, with four
 * required elements: an int id and three strings. The element indices 0–3 set in the descriptor
 * must match childSerializers, the when branches in deserialize and the encode order in serialize.
 * Decoding sets one bit per element seen and throws unless the mask reaches 0xF after the
 * structure ends.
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
object ReportMsgSerializer : GeneratedSerializer<ReportMsg> {
    override val descriptor: SerialDescriptor;

    init {
        var serialDesc = PluginGeneratedSerialDescriptor("com.dalnobex.network.model.ReportMsg", this, 4)
        serialDesc.addElement("id", false)
        serialDesc.addElement("nickname", false)
        serialDesc.addElement("status", false)
        // The cont wire name feeds the content property; every element is added as non-optional.
        serialDesc.addElement("cont", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {

        return arrayOf(
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): ReportMsg {
        var cStructure = decoder.beginStructure(descriptor)
        var decoding = true
        // Bit 0x1 is id, 0x2 nickname, 0x4 status and 0x8 content.
        var seen = 0
        var id = 0
        var nickname = ""
        var status = ""
        var content = ""

        loop@while (decoding) {
            // Any element order is accepted; a repeated element overwrites its earlier value and
            // sets the same bit again.
            when (val elementIndex = cStructure.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    id = cStructure.decodeIntElement(descriptor, 0)
                    seen = seen or 0x1
                }

                1 -> {
                    nickname = cStructure.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }

                2 -> {
                    status = cStructure.decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    content = cStructure.decodeStringElement(descriptor, 3)
                    seen = seen or 0x8
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }
        cStructure.endStructure(descriptor)
        // all four elements are required
        if ((seen and 0xF) != 0xF) {
            // Example: a message with no status leaves seen at 0xB, which differs from 0xF, so the
            // status element is reported missing.
            throwMissingFieldException(seen, 0xF, descriptor)
        }
        // Arguments are passed by position in element index order.
        return ReportMsg(id, nickname, status,content)
    }

    override fun serialize(encoder: Encoder, obj: ReportMsg) {
        val cStructure = encoder.beginStructure(descriptor)
        // All four elements are always written, in index order, whatever their values.
        cStructure.encodeIntElement(descriptor, 0, obj.id)
        cStructure.encodeStringElement(descriptor, 1, obj.nickname)
        cStructure.encodeStringElement(descriptor, 2, obj.status)
        cStructure.encodeStringElement(descriptor, 3, obj.content)
        cStructure.endStructure(descriptor)
    }
}
