/*
 * Serializes SystemChatDetailsRouter as a structure with one required string, group, at index 0.
 * serialize always writes it. deserialize fails when it is missing rather than producing a route
 * without a group.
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
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException

object SystemChatDetailsRouterSerializer : GeneratedSerializer<SystemChatDetailsRouter> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("SystemChatDetailsRouter", this, 1).apply {
        addElement("group", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }

    /**
     * Loops until decodeElementIndex returns -1, and an unknown index throws
     * UnknownFieldException. Example: an empty structure leaves bitMask0 at 0, and 0 and 0x1 is 0,
     * so throwMissingFieldException reports group with required mask 1 before the !! is reached.
     */
    override fun deserialize(decoder: Decoder): SystemChatDetailsRouter {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var notDoneYet = true
        var bitMask0 = 0
        var local0: String? = null
        while (notDoneYet) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    local0 = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x1
                }

                -1 -> notDoneYet = false
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        if (bitMask0 and 0x1 == 0) throwMissingFieldException(bitMask0, 1, descriptor)
        return SystemChatDetailsRouter(local0!!)
    }

    override fun serialize(encoder: Encoder, value: SystemChatDetailsRouter) {
        val descriptor = descriptor
        val compositeOutput = encoder.beginStructure(descriptor)
        // group has no default, so it is written unconditionally.
        compositeOutput.encodeStringElement(descriptor, 0, value.group)
        compositeOutput.endStructure(descriptor)
    }
}
