/*
 * Hand-written kotlinx.serialization serializer for AnnouncementLatestApi that reads the keys id,
 * title and ctime in any order, records which ones arrived in a bit mask, and rejects the object
 * when any is absent. Encoding writes the same three elements in descriptor order, so the
 * descriptor indices, the decode branches and the encode calls must stay in step.
 */
package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = AnnouncementLatestApi::class)
object AnnouncementLatestApiSerializer : KSerializer<AnnouncementLatestApi> {
    /**
     * Element positions 0, 1 and 2 are the indices decodeElementIndex returns and the ones the
     * when branches and encode calls use, so reordering elements here shifts all of them.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dalnobex.network.model.AnnouncementLatestApi") {
            element<Int>("id")          //0
            element<String>("title")    //1
            element<Int>("ctime")       //2
        }

    override fun deserialize(decoder: Decoder): AnnouncementLatestApi = decoder.decodeStructure(descriptor) {
        var id = 0
        var title: String? = null
        var time = 0
        // bit per decoded element, all three are required
        var seen = 0
        loop@ while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                0 -> {
                    id = decodeIntElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    title = decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    time = decodeIntElement(descriptor, 2)
                    seen = seen or 4
                }
                CompositeDecoder.DECODE_DONE -> break@loop

                else -> throw UnknownFieldException(i)
            }
        }
        // seen is 7 only when bits 1, 2 and 4 are all set; for example, JSON without title leaves
        // seen at 5, so index 1 is the only clear bit and the exception names title.
        if (seen != 7) {
            throw MissingFieldException(
                (0 until 3).filter { (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) },
                descriptor.serialName
            )
        }
        // title is non-null here because bit 2 is set only right after title is assigned.
        AnnouncementLatestApi(
            id,
            title!!,
            time
        )
    }

    override fun serialize(encoder: Encoder, value: AnnouncementLatestApi) =
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.title)
            encodeIntElement(descriptor, 2, value.time)
        }

}
