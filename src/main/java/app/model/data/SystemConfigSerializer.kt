/*
 * Reads and writes SystemConfig as an object with the single required key alioss, whose string
 * becomes the ossUrl constructor argument. Decoding loops over indices until DECODE_DONE and
 * rejects anything but index 0. After closing the structure it throws unless the one presence bit
 * is set. Encoding writes just that one string.
 */
package app.model.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object SystemConfigSerializer : GeneratedSerializer<SystemConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalnobex.model.data.SystemConfig", this, 1).apply {
            // The only element, alioss, is required; it maps to the ossUrl property.
            addElement("alioss", false)
        }
    public override fun deserialize(decoder: Decoder): SystemConfig {
        val serialDesc = descriptor

        val composite = decoder.beginStructure(serialDesc)
        var bitMask0 = 0
        var ossUrl: String? = null

        var doNext = true
        while (doNext) {
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> doNext = false
                0 -> {
                    ossUrl = composite.decodeStringElement(serialDesc, index)
                    // Plain assignment rather than or is enough because only one bit exists; a
                    // repeated alioss key overwrites ossUrl.
                    bitMask0 = 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // 字段缺失时抛出异常
        if ((bitMask0 and 1) != 1) {
            // An object with no alioss key leaves the mask at 0, so decoding fails rather than
            // building SystemConfig with a null url.
            throwMissingFieldException(bitMask0, 1, serialDesc)
        }
        // The !! cannot fail here because the check above requires that index 0 was decoded.
        return SystemConfig(
            ossUrl = ossUrl!!
        )
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }


    override fun serialize(encoder: Encoder, value: SystemConfig) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        composite.encodeStringElement(serialDesc, 0, value.ossUrl)
        composite.endStructure(serialDesc)
    }
}
