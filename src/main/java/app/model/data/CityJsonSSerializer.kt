/*
 * Reads and writes CityJsonS with the same two-element layout as the CityJsonQ serializer: id at
 * index 0 and name at index 1, both required. Decoding loops until the decoder reports
 * DECODE_DONE, collecting each element and setting a bit for it. After endStructure closes the
 * object, any mask other than 3 aborts with a missing-field error. Encoding writes both elements
 * in index order.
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
public object CityJsonSSerializer : GeneratedSerializer<CityJsonS> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalnobex.model.data.CityJsonS", this, 2).apply {
            addElement("id", false)
            addElement("name", false)
        }


    public override fun deserialize(decoder: Decoder): CityJsonS {
        val serialDesc = descriptor
        val compositeDecoder = decoder.beginStructure(serialDesc)
        var index: Int
        var id = 0
        var name = ""
        var bitMask0 = 0
        var doNext = true

        while (doNext) {
            index = compositeDecoder.decodeElementIndex(serialDesc)
            when(index) {
                CompositeDecoder.DECODE_DONE -> doNext = false
                0 -> {
                    id = compositeDecoder.decodeIntElement(serialDesc, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    name = compositeDecoder.decodeStringElement(serialDesc, 1)
                    bitMask0 = bitMask0 or 2
                }
                else -> {
                    // Any index besides 0 and 1 is rejected rather than skipped.
                    throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(serialDesc)
        // 任一字段缺失时抛出异常
        if ((bitMask0 and 3) != 3) {
            // Example: input holding only name leaves the mask at 2; 2 and 3 is 2, not 3, so this
            // call throws and uses the mask to report id as absent.
            throwMissingFieldException(bitMask0, 3, serialDesc)
        }
        return CityJsonS(id, name)
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
        // Order matches indices 0 and 1 of the descriptor.
        return arrayOf(Int.serializer(), String.serializer())
    }

    override fun serialize(encoder: Encoder, value: CityJsonS) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        compositeEncoder.encodeIntElement(serialDesc, 0, value.id)
        compositeEncoder.encodeStringElement(serialDesc, 1, value.name)
        compositeEncoder.endStructure(serialDesc)
    }
}
