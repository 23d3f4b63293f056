/*
 * Turns LatestAnnouncement into and out of kotlinx.serialization formats using a three-element
 * descriptor: id at index 0, title at 1 and time at 2, each required. deserialize gathers elements
 * as the decoder hands out their indices and sets bits 1, 2 and 4 for them. It then closes the
 * structure and demands the full mask 7 before building the object. serialize writes the three
 * elements in index order with the matching Int, String and Long calls, and childSerializers
 * reports the same types in the same order.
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
public object LatestAnnouncementSerializer : GeneratedSerializer<LatestAnnouncement> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalnobex.model.data.LatestAnnouncement", this, 3).apply {
            addElement("id", false)
            addElement("title", false)
            addElement("time", false)
        }


    public override fun deserialize(decoder: Decoder): LatestAnnouncement {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        var index: Int
        var id = 0
        var title = ""
        var time: Long = 0
        var bitMask0 = 0
        var doNext = true

        while (doNext) {
            index = composite.decodeElementIndex(serialDesc)
            when(index) {
                CompositeDecoder.DECODE_DONE -> doNext = false
                0 -> {
                    id = composite.decodeIntElement(serialDesc, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    title = composite.decodeStringElement(serialDesc, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    time = composite.decodeLongElement(serialDesc, 2)
                    // time is read as a Long; its starting value 0 is only a placeholder, which
                    // the mask check keeps from reaching the constructor.
                    bitMask0 = bitMask0 or 4
                }
                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }


        composite.endStructure(serialDesc)
        // 任一字段缺失时抛出异常
        if ((bitMask0 and 7) != 7) {
            // Example: id and title present but time absent gives mask 3; 3 and 7 is 3, so
            // decoding fails instead of returning a time of 0.
            throwMissingFieldException(bitMask0, 7, serialDesc)
        }
        return LatestAnnouncement(id, title, time)
    }

    public override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), String.serializer(), Long.serializer())
    }

    override fun serialize(encoder: Encoder, value: LatestAnnouncement) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        compositeEncoder.encodeIntElement(serialDesc, 0, value.id)
        compositeEncoder.encodeStringElement(serialDesc, 1, value.title)
        compositeEncoder.encodeLongElement(serialDesc, 2, value.time)
        compositeEncoder.endStructure(serialDesc)
    }
}
