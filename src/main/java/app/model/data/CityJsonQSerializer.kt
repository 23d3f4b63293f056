/*
 * Converts CityJsonQ to and from any kotlinx.serialization format through a two-element
 * descriptor. Index 0 stands for id and index 1 for name. deserialize reads elements in whatever
 * order the decoder reports them, marks each one in a bit mask, and builds the object only once
 * both bits are set. serialize writes both elements in index order. childSerializers lists the
 * element serializers in the same index order, so the descriptor, the when branches and that array
 * must all change together.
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
public object CityJsonQSerializer : GeneratedSerializer<CityJsonQ> {
    // 描述 id、name 两个字段的描述符
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalnobex.model.data.CityJsonQ", this, 2).apply {
            // The false flag marks each element as not optional, so a format may not leave it out.
            addElement("id", false)
            addElement("name", false)
        }

    // 序列化解码（反序列化），入参是一个 Decoder 实例
    public override fun deserialize(decoder: Decoder): CityJsonQ {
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
                    // Bit 1 records id and bit 2 records name; a repeated key is decoded again and
                    // the later value wins.
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    name = compositeDecoder.decodeStringElement(serialDesc, 1)
                    bitMask0 = bitMask0 or 2
                }
                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(serialDesc)
        // 任一字段缺失时抛出异常
        if ((bitMask0 and 3) != 3) {
            // Example: input holding only id leaves the mask at 1; 1 and 3 is 1, not 3, so
            // decoding fails here.
            throwMissingFieldException(bitMask0, 3, serialDesc)
        }
        // Reached only when both bits are set, so the 0 and empty-string starting values never
        // reach the constructor.
        return CityJsonQ(id, name)
    }

    // 返回类中各字段的序列化器，与字段声明顺序一致
    public override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), String.serializer())
    }

    // 序列化输出
    override fun serialize(encoder: Encoder, value: CityJsonQ) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        compositeEncoder.encodeIntElement(serialDesc, 0, value.id)
        compositeEncoder.encodeStringElement(serialDesc, 1, value.name)
        compositeEncoder.endStructure(serialDesc)
    }
}
