/*
 * Reads and writes ChatMessageData2 as a ten-element structure keyed by its wire names. The init
 * block builds the descriptor once. Its element order fixes the indices that deserialize branches
 * on, that childSerializers lists and that serialize passes, so all three must change together if
 * a field is added or reordered. deserialize takes keys in whatever order the input presents them
 * and records each one in a bitmask. It rejects the result unless every key appeared.
 */
package network.model

import a.a_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import wh.d_2

public object ChatMessageData2Serializer : GeneratedSerializer<ChatMessageData2> {
    override val descriptor: SerialDescriptor

    init {
        // The count 10 must equal the number of addElement calls below. Every element is added
        // with optional false, so the at key has to be present in the input even though its value
        // may be null.
        val serialDescriptor: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("com.dalnobex.network.model.ChatMessageData2", this, 10)
        serialDescriptor.addElement("from_user", false)
        serialDescriptor.addElement("to_user", false)
        serialDescriptor.addElement("is_undo", false)
        serialDescriptor.addElement("is_read", false)
        serialDescriptor.addElement("pid", false)
        serialDescriptor.addElement("type", false)
        serialDescriptor.addElement("content", false)
        serialDescriptor.addElement("at", false)
        serialDescriptor.addElement("id", false)
        serialDescriptor.addElement("ctime", false)
        descriptor = serialDescriptor
    }

    override fun deserialize(decoder: Decoder): ChatMessageData2 {
        val desc: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(desc)
        var type: String? = null
        var content: String? = null
        var at: String? = null
        var seen: Int = 0
        var fromUser: Int = 0
        var toUser: Int = 0
        var isUndo: Int = 0
        var readState: Int = 0
        var pid: Int = 0
        var id: Int = 0
        var ctime: Int = 0
        var reading: Boolean = true
        while (reading) {
            // Keys can arrive in any order. The decoder returns each key's descriptor index, or -1
            // once the structure is exhausted; an index outside 0..9 throws UnknownFieldException.
            val index: Int = composite.decodeElementIndex(desc)
            when (index) {
                -1 -> {
                    reading = false
                }

                0 -> {
                    fromUser = composite.decodeIntElement(desc, 0)
                    // Element i sets bit 1 shl i, so fromUser is bit 1 and ctime is bit 512. A key
                    // repeated in the input overwrites the earlier value and leaves the mask
                    // unchanged.
                    seen = seen or 1
                }

                1 -> {
                    toUser = composite.decodeIntElement(desc, 1)
                    seen = seen or 2
                }

                2 -> {
                    isUndo = composite.decodeIntElement(desc, 2)
                    seen = seen or 4
                }

                3 -> {
                    readState = composite.decodeIntElement(desc, 3)
                    seen = seen or 8
                }

                4 -> {
                    pid = composite.decodeIntElement(desc, 4)
                    seen = seen or 16
                }

                5 -> {
                    type = composite.decodeStringElement(desc, 5)
                    seen = seen or 32
                }

                6 -> {
                    content = composite.decodeStringElement(desc, 6)
                    seen = seen or 64
                }

                7 -> {
                    // The current at is passed as the previous value. The element may decode to
                    // null and still counts as seen.
                    at = composite.decodeNullableSerializableElement(desc, 7, StringSerializer, at)
                    seen = seen or 128
                }

                8 -> {
                    id = composite.decodeIntElement(desc, 8)
                    seen = seen or 256
                }

                9 -> {
                    ctime = composite.decodeIntElement(desc, 9)
                    seen = seen or 512
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // All ten elements are required.
        if (1023 != (seen and 0x3ff)) {
            // Example: input lacking at gives seen 1023 minus 128, which is 895, so this throws
            // with the missing bit identified against the expected 1023.
            throwMissingFieldException(seen, 1023, descriptor)
        }
        // The mask check guarantees bits 32 and 64 are set, so type and content were assigned
        // non-null strings and the !! operators cannot fail here. The Int fields likewise hold
        // decoded values rather than their 0 placeholders.
        return ChatMessageData2(fromUser, toUser, isUndo, readState, pid, type!!, content!!, at, id, ctime)
    }

    /**
     * Returns one entry per element index in descriptor order. Index 7 uses the value built from
     * a_2.z; the others use plain Int or String serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer: StringSerializer = StringSerializer
        val atSerializer = a_2.z(stringSerializer)
        val intSerializer: IntSerializer = IntSerializer
        return arrayOf(intSerializer, intSerializer, intSerializer, intSerializer, intSerializer, stringSerializer, stringSerializer, atSerializer, intSerializer, intSerializer)
    }

    /**
     * Passes all ten properties in index order 0 to 9 with the same descriptor, with at going
     * through G with StringSerializer at index 7, and calls N(desc) last.
     */
    override fun serialize(encoder: d_2, value: ChatMessageData2) {
        val desc: SerialDescriptor = descriptor
        val thisCompositeEncoder: d_2 = encoder.l(desc)
        thisCompositeEncoder.C(0, value.fromUser, desc)
        thisCompositeEncoder.C(1, value.toUser, desc)
        thisCompositeEncoder.C(2, value.isUndo, desc)
        thisCompositeEncoder.C(3, value.readState, desc)
        thisCompositeEncoder.C(4, value.pid, desc)
        thisCompositeEncoder.L(desc, 5, value.type)
        thisCompositeEncoder.L(desc, 6, value.content)
        thisCompositeEncoder.G(desc, 7, StringSerializer, value.at)
        thisCompositeEncoder.C(8, value.id, desc)
        thisCompositeEncoder.C(9, value.ctime, desc)
        thisCompositeEncoder.N(desc)
    }
}
