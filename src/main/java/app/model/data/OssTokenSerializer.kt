/*
 * Maps OssToken to and from a format through an eight-element descriptor. Its element names are
 * the capitalised keys SecurityToken through Rs, at indices 0 to 7 in constructor order.
 * deserialize keeps each field as a nullable String, fills it as the decoder reports its index,
 * and sets one bit per field, from 1 for index 0 up to 128 for index 7. After endStructure the
 * mask must equal 255, all eight bits, before the object is built. serialize writes all eight
 * strings in index order, and childSerializers returns eight String serializers to match.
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
public object OssTokenSerializer : GeneratedSerializer<OssToken> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalnobex.model.data.OssToken", this, 8).apply {
            // These names must match the @SerialName values on OssToken, because this descriptor,
            // not the property names, sets the keys this serializer reads and writes.
            addElement("SecurityToken", false)
            addElement("AccessKeyId", false)
            addElement("AccessKeySecret", false)
            addElement("Expiration", false)
            addElement("OssBucket", false)
            addElement("OssEndpoint", false)
            addElement("RegionId", false)
            addElement("Rs", false)
        }


    public override fun deserialize(decoder: Decoder): OssToken {
        val serialDesc = descriptor
        val compositeDecoder = decoder.beginStructure(serialDesc)
        var index: Int
        // Null here means not yet read; the mask, not a null check, is what records presence.
        var securityToken: String? = null
        var accessKeyId: String? = null
        var accessKeySecret: String? = null
        var expiration: String? = null
        var ossBucket: String? = null
        var ossEndpoint: String? = null
        var regionId: String? = null
        var rs: String? = null

        var bitMask0 = 0
        var doNext = true

        while (doNext) {
            index = compositeDecoder.decodeElementIndex(serialDesc)
            when(index) {
                CompositeDecoder.DECODE_DONE -> doNext = false
                0 -> {
                    securityToken = compositeDecoder.decodeStringElement(serialDesc, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    accessKeyId = compositeDecoder.decodeStringElement(serialDesc, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    accessKeySecret = compositeDecoder.decodeStringElement(serialDesc, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    expiration = compositeDecoder.decodeStringElement(serialDesc, 3)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    ossBucket = compositeDecoder.decodeStringElement(serialDesc, 4)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    ossEndpoint = compositeDecoder.decodeStringElement(serialDesc, 5)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    regionId = compositeDecoder.decodeStringElement(serialDesc, 6)
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    rs = compositeDecoder.decodeStringElement(serialDesc, 7)
                    // Index 7 sets bit 128, the highest of the eight, which completes the mask of
                    // 255.
                    bitMask0 = bitMask0 or 128
                }
                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }

        compositeDecoder.endStructure(serialDesc)
        // 任一字段缺失时抛出异常
        if ((bitMask0 and 255) != 255) {
            // Example: a payload lacking Rs ends with mask 127; 127 and 255 is 127, so the
            // missing-field error names Rs.
            throwMissingFieldException(bitMask0, 255, serialDesc)
        }
        // Each !! is reached only after all eight bits were set, so every variable has been
        // assigned a string.
        return OssToken(
            securityToken!!, accessKeyId!!, accessKeySecret!!, expiration!!,
            ossBucket!!, ossEndpoint!!, regionId!!, rs!!
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One String serializer per element, since every OssToken field is a String.
        return Array(8) { String.serializer() }
    }


    override fun serialize(encoder: Encoder, value: OssToken) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        // The write order here must follow descriptor indices 0 to 7.
        compositeEncoder.encodeStringElement(serialDesc, 0, value.securityToken)
        compositeEncoder.encodeStringElement(serialDesc, 1, value.accessKeyId)
        compositeEncoder.encodeStringElement(serialDesc, 2, value.accessKeySecret)
        compositeEncoder.encodeStringElement(serialDesc, 3, value.expiration)
        compositeEncoder.encodeStringElement(serialDesc, 4, value.ossBucket)
        compositeEncoder.encodeStringElement(serialDesc, 5, value.ossEndpoint)
        compositeEncoder.encodeStringElement(serialDesc, 6, value.regionId)
        compositeEncoder.encodeStringElement(serialDesc, 7, value.rs)
        compositeEncoder.endStructure(serialDesc)
    }
}
