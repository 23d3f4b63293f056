/*
 * Reads and writes SendMessageApi as four elements keyed id, ctime, fid and v_user, which map to
 * msgId, time, friendId and verifyUser. Unlike the serializers above, deserialize makes no
 * missing-key check itself. It passes its presence bitmask as the first argument to the
 * SendMessageApi constructor, followed by the values in an order that differs from the
 * descriptor's.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object SendMessageApiSerializer : GeneratedSerializer<SendMessageApi> {
    override val descriptor: SerialDescriptor

    init {
        val serialDescriptor: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("com.dalnobex.network.model.SendMessageApi", this, 4)
        // Element order fixes indices 0 to 3 used by deserialize, childSerializers and serialize.
        // None of them is optional.
        serialDescriptor.addElement("id", false)
        serialDescriptor.addElement("ctime", false)
        serialDescriptor.addElement("fid", false)
        serialDescriptor.addElement("v_user", false)
        descriptor = serialDescriptor
    }

    override fun deserialize(decoder: Decoder): SendMessageApi {
        val desc: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(desc)
        // The Int locals start at 0 and time starts at null, so a key missing from the input
        // leaves that placeholder, with its bit clear in seen.
        var msgId: Int = 0
        var verifyUser: Int = 0
        var time: String? = null
        var friendId: Int = 0
        var reading: Boolean = true
        var seen: Int = 0
        while (reading) {
            val index: Int = composite.decodeElementIndex(desc)
            // The chained ifs handle -1 as end of input, then 1, 2 and 3, with index 0 handled by
            // the final else. Any other index throws UnknownFieldException.
            if (index == -1) {
                reading = false
            } else if (index != 0) {
                if (index == 1) {
                    time = composite.decodeStringElement(desc, 1)
                    seen = seen or 2
                } else if (index == 2) {
                    friendId = composite.decodeIntElement(desc, 2)
                    seen = seen or 4
                } else {
                    if (index != 3) {
                        throw UnknownFieldException(index)
                    }
                    verifyUser = composite.decodeIntElement(desc, 3)
                    seen = seen or 8
                }
            } else {
                msgId = composite.decodeIntElement(desc, 0)
                seen = seen or 1
            }
        }
        composite.endStructure(desc)
        // The bits are id 1, ctime 2, fid 4 and v_user 8. For example, input lacking ctime yields
        // seen 13 and time null. Arguments follow (seen, msgId, friendId, verifyUser, time), not
        // descriptor order.
        return SendMessageApi(seen, msgId, friendId, verifyUser, time)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val intSerializer: IntSerializer = IntSerializer
        return arrayOf(intSerializer, StringSerializer, intSerializer, intSerializer)
    }

    override fun serialize(encoder: Encoder, value: SendMessageApi) {
        val desc: SerialDescriptor = descriptor
        val thisCompositeEncoder: CompositeEncoder = encoder.beginStructure(desc)
        thisCompositeEncoder.encodeIntElement(desc, 0, value.msgId)
        thisCompositeEncoder.encodeStringElement(desc, 1, value.time)
        thisCompositeEncoder.encodeIntElement(desc, 2, value.friendId)
        thisCompositeEncoder.encodeIntElement(desc, 3, value.verifyUser)
        thisCompositeEncoder.endStructure(desc)
    }
}
