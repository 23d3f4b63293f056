/*
 * Serializes SystemChatErrorDetailsRouter with one optional nullable Int, userId. childSerializers
 * reports the nullable Int serializer. Both directions go through the nullable element calls, so
 * an explicit null is accepted as well as an absent field.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.route2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException

object SystemChatErrorDetailsRouterSerializer : GeneratedSerializer<SystemChatErrorDetailsRouter> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("SystemChatErrorDetailsRouter", this, 1).apply {
        addElement("userId", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer().nullable)
    }

    /**
     * An absent field and an explicit null both give a null userId. bitMask0 is set but never
     * checked, because userId has a default. An unknown index throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): SystemChatErrorDetailsRouter {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var notDoneYet = true
        var bitMask0 = 0
        var local0: Int? = null
        while (notDoneYet) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    local0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), local0)
                    bitMask0 = bitMask0 or 0x1
                }

                -1 -> notDoneYet = false
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return SystemChatErrorDetailsRouter(local0)
    }

    override fun serialize(encoder: Encoder, value: SystemChatErrorDetailsRouter) {
        val descriptor = descriptor
        val userId = value.userId
        val compositeOutput = encoder.beginStructure(descriptor)
        // userId is written when it is non-null or when defaults are requested, and in the second
        // case a null is written explicitly. With defaults off, a null userId is omitted and
        // decodes back to null.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || userId != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), userId)
        }
        compositeOutput.endStructure(descriptor)
    }
}
