/*
 * Serializes AgreementRouter as a structure of two required strings, url at index 0 and title at
 * index 1. The file-level suppression allows the use of the library's internal serializer helpers.
 * serialize always writes both fields in index order. deserialize accepts them in any order and
 * fails if either is absent.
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

object AgreementRouterSerializer : GeneratedSerializer<AgreementRouter> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("AgreementRouter", this, 2).apply {
        addElement("url", false)
        addElement("title", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer())
    }

    /**
     * Loops until decodeElementIndex returns -1, setting bit 0x1 for url and 0x2 for title; an
     * unknown index throws UnknownFieldException, and a repeated key keeps the last value.
     * Example: if only url is present, the mask is 0x1, and 0x1 and 0x3 is not 0x3, so the
     * missing-field exception fires before the !! on title is reached.
     */
    override fun deserialize(decoder: Decoder): AgreementRouter {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var notDoneYet = true
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        while (notDoneYet) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    local0 = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x1
                }

                1 -> {
                    local1 = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x2
                }

                -1 -> notDoneYet = false
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        if (bitMask0 and 0x3 != 0x3) throwMissingFieldException(bitMask0, 0x3, descriptor)
        return AgreementRouter(local0!!, local1!!)
    }

    override fun serialize(encoder: Encoder, value: AgreementRouter) {
        val descriptor = descriptor
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.url)
        compositeOutput.encodeStringElement(descriptor, 1, value.title)
        compositeOutput.endStructure(descriptor)
    }
}
