/*
 * Hand-written serializer mapping ChatMessageData to ten wire keys such as from_user, is_read and
 * ctime. Decoding loops over decodeElementIndex, keeps each value in a local and sets one bit per
 * index in a mask. After the last key it checks that all ten bits are set before calling the
 * constructor. Encoding writes the ten elements in descriptor order, so the descriptor indices,
 * decode branches, bit values and constructor argument order all have to line up.
 */
package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = ChatMessageData::class)
object ChatMessageDataSerializer : KSerializer<ChatMessageData> {
    /**
     * Each element's position is its index. Element 7, at, is declared nullable but not optional,
     * so the key must appear even when its value is null.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dalnobex.network.model.ChatMessageData") {
            element<Int>("from_user")   //0
            element<String>("to_user")      //1
            element<Int>("is_undo")         //2
            element<Int>("is_read")         //3
            element<Int>("pid")             //4
            element<String>("type")         //5
            element<String>("content")      //6
            element<String?>("at", isOptional = false) //7
            element<Int>("id")          //8
            element<Int>("ctime")       //9

        }

    /**
     * The starting zeros, empty strings and null never reach the constructor, since any element
     * left unseen aborts with MissingFieldException.
     */
    override fun deserialize(decoder: Decoder): ChatMessageData = decoder.decodeStructure(descriptor) {
        var fromUser = 0
        var toUser = ""
        var isUndo = 0
        var isRead = 0
        var pid = 0
        var type = ""
        var content = ""
        var at: String? = null
        var id = 0
        var ctime = 0
        // bit per decoded element, all ten are required
        var seen = 0
        loop@ while (true) {
            // Keys may arrive in any order. A key repeated in the input overwrites the earlier
            // value and sets its bit again.
            when (val i = decodeElementIndex(descriptor)) {
                0 -> {
                    fromUser = decodeIntElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    toUser = decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    isUndo = decodeIntElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    isRead = decodeIntElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    pid = decodeIntElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    type = decodeStringElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    content = decodeStringElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    // at is read through the nullable String serializer, so a null value decodes
                    // to null, and the value held so far is passed in as the previous one.
                    at = decodeNullableSerializableElement(descriptor, 7, String.serializer(), at)
                    seen = seen or 0x80
                }
                8 -> {
                    id = decodeIntElement(descriptor, 8)
                    seen = seen or 0x100
                }
                9 -> {
                    ctime = decodeIntElement(descriptor, 9)
                    seen = seen or 0x200
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(i)
            }
        }
        // 0x3ff is the ten low bits set. For example, input lacking pid and at yields 0x36f, whose
        // clear bits 4 and 7 put pid and at into the exception.
        if (seen != 0x3ff) {
            throw MissingFieldException(
                (0 until 10).filter { (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) },
                descriptor.serialName
            )
        }
        ChatMessageData(fromUser, toUser, isUndo, isRead, pid , type, content, at, id, ctime)
    }

    override fun serialize(encoder: Encoder, value: ChatMessageData) =
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.fromUser)
            encodeStringElement(descriptor, 1, value.toUser)
            encodeIntElement(descriptor, 2, value.isUndo)
            encodeIntElement(descriptor, 3, value.readState)
            encodeIntElement(descriptor, 4, value.pid)
            encodeStringElement(descriptor, 5, value.type)
            encodeStringElement(descriptor, 6, value.content)
            // at is written through the nullable String serializer, so a null value is encoded
            // without needing a string.
            encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.at)
            encodeIntElement(descriptor, 8, value.id)
            encodeIntElement(descriptor, 9, value.ctime)

        }
}
