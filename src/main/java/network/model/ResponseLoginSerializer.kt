/*
 * Serializer for ResponseLogin with the single element authToken: decoding accepts only that key
 * and fails when it is missing, and encoding writes it back as a string.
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
@Serializer(forClass = ResponseLogin::class)
object ResponseLoginSerializer : KSerializer<ResponseLogin> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dalnobex.network.model.ResponseLogin") {
            element<String>("authToken")
        }

    override fun deserialize(decoder: Decoder): ResponseLogin = decoder.decodeStructure(descriptor) {
        var authToken: String? = null
        // seen becomes 1 once authToken is read; a repeated key just overwrites the token.
        var seen = 0
        loop@ while (true) {
            // Any index other than 0 or DECODE_DONE throws UnknownFieldException.
            when (val i = decodeElementIndex(descriptor)) {
                0 -> {
                    authToken = decodeStringElement(descriptor, 0)
                    seen = 1
                }
                CompositeDecoder.DECODE_DONE -> break@loop

                else -> throw UnknownFieldException(i)
            }
        }
        // Input such as an empty object ends the loop with seen still 0 and throws
        // MissingFieldException naming authToken.
        if (seen != 1) {
            throw MissingFieldException(listOf(descriptor.getElementName(0)), descriptor.serialName)
        }
        // The !! holds because seen is 1 only after the token has been assigned.
        ResponseLogin(
            authToken!!
        )

    }

    override fun serialize(encoder: Encoder, value: ResponseLogin) =
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.authToken)
        }

}
