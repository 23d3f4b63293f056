/*
 * Serializes MessageNotificationRouter as a structure with one optional boolean, isOpen. A missing
 * field decodes as false, and false is written only when the encoder asks for defaults, so the
 * value survives a round trip either way.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.route2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.UnknownFieldException

object MessageNotificationRouterSerializer : GeneratedSerializer<MessageNotificationRouter> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("MessageNotificationRouter", this, 1).apply {
        addElement("isOpen", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer())
    }

    /**
     * bitMask0 records whether isOpen arrived but is never checked, since no field is required. An
     * unknown index throws UnknownFieldException, and a repeated key keeps the last value.
     */
    override fun deserialize(decoder: Decoder): MessageNotificationRouter {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var notDoneYet = true
        var bitMask0 = 0
        var local0 = false
        while (notDoneYet) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    local0 = compositeDecoder.decodeBooleanElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x1
                }

                -1 -> notDoneYet = false
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return MessageNotificationRouter(local0)
    }

    override fun serialize(encoder: Encoder, value: MessageNotificationRouter) {
        val descriptor = descriptor
        val compositeOutput = encoder.beginStructure(descriptor)
        // Example: isOpen false with defaults off produces an empty structure, while isOpen true
        // is always written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.isOpen) {
            compositeOutput.encodeBooleanElement(descriptor, 0, value.isOpen)
        }
        compositeOutput.endStructure(descriptor)
    }
}
