/*
 * Serializes ImageDetailRouter with imageList required and startIndex optional. The list
 * serializer comes from ImageDetailRouter's companion, so childSerializers, serialize and
 * deserialize all use the same lazily built instance. An absent startIndex decodes as 0, which
 * matches the constructor default.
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

object ImageDetailRouterSerializer : GeneratedSerializer<ImageDetailRouter> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ImageDetailRouter", this, 2).apply {
        addElement("imageList", false)
        addElement("startIndex", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ImageDetailRouter.childSerializers[0]!!.value, Int.serializer())
    }

    /**
     * Only imageList's bit is checked after the loop; the 1 passed to throwMissingFieldException
     * is the mask of required fields. local1 starts at 0, so input without startIndex rebuilds the
     * default. An unknown index throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): ImageDetailRouter {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var notDoneYet = true
        var bitMask0 = 0
        var local0: List<String>? = null
        var local1 = 0
        while (notDoneYet) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    local0 = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        0,
                        ImageDetailRouter.childSerializers[0]!!.value as KSerializer<List<String>>,
                        local0,
                    )
                    bitMask0 = bitMask0 or 0x1
                }

                1 -> {
                    local1 = compositeDecoder.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x2
                }

                -1 -> notDoneYet = false
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        if (bitMask0 and 0x1 == 0) throwMissingFieldException(bitMask0, 1, descriptor)
        return ImageDetailRouter(local0!!, local1)
    }

    override fun serialize(encoder: Encoder, value: ImageDetailRouter) {
        val descriptor = descriptor
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeSerializableElement(
            descriptor,
            0,
            ImageDetailRouter.childSerializers[0]!!.value as KSerializer<List<String>>,
            value.imageList,
        )
        // startIndex is omitted when it is 0 and the encoder does not ask for defaults. Example:
        // startIndex 0 writes only imageList, and decoding that gives startIndex 0 again, while
        // startIndex 2 is always written.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.startIndex != 0) {
            compositeOutput.encodeIntElement(descriptor, 1, value.startIndex)
        }
        compositeOutput.endStructure(descriptor)
    }
}
