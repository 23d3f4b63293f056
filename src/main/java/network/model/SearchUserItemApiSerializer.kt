/*
 * Reads and writes SearchUserItemApi as a fourteen-element structure keyed by the server's field
 * names. The descriptor built in init fixes the indices shared by deserialize, childSerializers
 * and serialize, so they must be changed together. deserialize collects keys in any order into
 * locals and a bitmask, and requires every key except motto. It substitutes a fixed default string
 * when motto is absent, and serialize may leave motto out.
 */
package network.model

import a.a_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import wh.d_2

public object SearchUserItemApiSerializer : GeneratedSerializer<SearchUserItemApi> {
    override val descriptor: SerialDescriptor

    init {
        val serialDescriptor: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor("com.dalnobex.network.model.SearchUserItemApi", this, 14)
        serialDescriptor.addElement("user_id", false)
        serialDescriptor.addElement("show_id", false)
        serialDescriptor.addElement("account", false)
        serialDescriptor.addElement("nickname", false)
        serialDescriptor.addElement("avatar", false)
        serialDescriptor.addElement("email", false)
        serialDescriptor.addElement("gender", false)
        serialDescriptor.addElement("certification", false)
        serialDescriptor.addElement("photo", false)
        serialDescriptor.addElement("motto", true)
        serialDescriptor.addElement("city", false)
        serialDescriptor.addElement("role", false)
        serialDescriptor.addElement("maxDay", false)
        serialDescriptor.addElement("maxNum", false)
        descriptor = serialDescriptor
    }

    override fun deserialize(decoder: Decoder): SearchUserItemApi {
        val desc: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(desc)
        var motto: String? = null
        var account: String? = null
        var name: String? = null
        var avatar: String? = null
        var email: String? = null
        var photo: String? = null
        var city: String? = null
        var role: String? = null
        var reading: Boolean = true
        var seen: Int = 0
        var userId: Int = 0
        var showId: Int = 0
        var gender: Int = 0
        var certification: Int = 0
        var maxDay: Int = 0
        var maxNum: Int = 0
        while (reading) {
            // Returns the descriptor index of the next key, in whatever order the input lists
            // them, or -1 at the end. Any index above 13 throws UnknownFieldException.
            val index: Int = composite.decodeElementIndex(desc)
            when (index) {
                -1 -> {
                    reading = false
                }

                0 -> {
                    userId = composite.decodeIntElement(desc, 0)
                    // Each index i sets bit 1 shl i: user_id is 1, motto is 512 and maxNum is
                    // 8192. All fourteen bits together make 16383.
                    seen = seen or 1
                }

                1 -> {
                    showId = composite.decodeIntElement(desc, 1)
                    seen = seen or 2
                }

                2 -> {
                    account = composite.decodeStringElement(desc, 2)
                    seen = seen or 4
                }

                3 -> {
                    // nickname, email and motto are nullable. The current local is passed as the
                    // previous value, and an explicit null still sets the element's bit.
                    name = composite.decodeNullableSerializableElement(desc, 3, StringSerializer, name)
                    seen = seen or 8
                }

                4 -> {
                    avatar = composite.decodeStringElement(desc, 4)
                    seen = seen or 16
                }

                5 -> {
                    email = composite.decodeNullableSerializableElement(desc, 5, StringSerializer, email)
                    seen = seen or 32
                }

                6 -> {
                    gender = composite.decodeIntElement(desc, 6)
                    seen = seen or 64
                }

                7 -> {
                    certification = composite.decodeIntElement(desc, 7)
                    seen = seen or 128
                }

                8 -> {
                    photo = composite.decodeStringElement(desc, 8)
                    seen = seen or 256
                }

                9 -> {
                    // A present key sets bit 512 even when its value is null, and that bit later
                    // decides whether the default text replaces it.
                    motto = composite.decodeNullableSerializableElement(desc, 9, StringSerializer, motto)
                    seen = seen or 512
                }

                10 -> {
                    city = composite.decodeStringElement(desc, 10)
                    seen = seen or 1024
                }

                11 -> {
                    role = composite.decodeStringElement(desc, 11)
                    seen = seen or 2048
                }

                12 -> {
                    maxDay = composite.decodeIntElement(desc, 12)
                    seen = seen or 4096
                }

                13 -> {
                    maxNum = composite.decodeIntElement(desc, 13)
                    seen = seen or 8192
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // Every element except the optional motto (bit 0x200) must have been read.
        if (15871 != (seen and 0x3dff)) {
            // Example: input with every key but motto gives seen 16383 minus 512, which is 15871,
            // so it passes. If avatar is dropped as well, seen is 15855 and this throws.
            throwMissingFieldException(seen, 15871, descriptor)
        }
        // The mask check ensures every required String local was assigned, so the !! operators
        // hold. motto gets the default text only when its key was absent; a key present with null
        // keeps null.
        return SearchUserItemApi(
            userId,
            showId,
            account!!,
            name,
            avatar!!,
            email,
            gender,
            certification,
            photo!!,
            if ((seen and 0x200) == 0) "\u8BE5\u7528\u6237\u6682\u65E0\u7559\u8A00" else motto,
            city!!,
            role!!,
            maxDay,
            maxNum
        )
    }

    /**
     * Entries follow descriptor order. The three nullable fields at indices 3, 5 and 9 use values
     * built from a_2.z, and the rest use plain Int or String serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer: StringSerializer = StringSerializer
        val nameSerializer = a_2.z(stringSerializer)
        val emailSerializer = a_2.z(stringSerializer)
        val mottoSerializer = a_2.z(stringSerializer)
        val intSerializer: IntSerializer = IntSerializer
        return arrayOf(intSerializer, intSerializer, stringSerializer, nameSerializer, stringSerializer, emailSerializer, intSerializer, intSerializer, stringSerializer, mottoSerializer, stringSerializer, stringSerializer, intSerializer, intSerializer)
    }

    /**
     * Passes the properties in index order with the descriptor to the value returned by
     * encoder.l(desc), and calls N(desc) last.
     */
    override fun serialize(encoder: d_2, value: SearchUserItemApi) {
        val desc: SerialDescriptor = descriptor
        val thisCompositeEncoder: d_2 = encoder.l(desc)
        val userId: Int = value.userId
        // motto is read once here and used both in the condition and in the write below.
        val motto: String? = value.motto
        thisCompositeEncoder.C(0, userId, desc)
        thisCompositeEncoder.C(1, value.showId, desc)
        thisCompositeEncoder.L(desc, 2, value.account)
        val stringSerializer: StringSerializer = StringSerializer
        thisCompositeEncoder.G(desc, 3, stringSerializer, value.name)
        thisCompositeEncoder.L(desc, 4, value.avatar)
        thisCompositeEncoder.G(desc, 5, stringSerializer, value.email)
        thisCompositeEncoder.C(6, value.gender, desc)
        thisCompositeEncoder.C(7, value.certification, desc)
        thisCompositeEncoder.L(desc, 8, value.photo)
        // The motto is written only when defaults are encoded or it differs from the default text.
        if (thisCompositeEncoder.i0(desc) || motto != "\u8BE5\u7528\u6237\u6682\u65E0\u7559\u8A00") {
            // A null motto compares unequal to the default string, so it takes this branch and is
            // written.
            thisCompositeEncoder.G(desc, 9, stringSerializer, motto)
        }
        thisCompositeEncoder.L(desc, 10, value.city)
        thisCompositeEncoder.L(desc, 11, value.role)
        thisCompositeEncoder.C(12, value.maxDay, desc)
        thisCompositeEncoder.C(13, value.maxNum, desc)
        thisCompositeEncoder.N(desc)
    }
}
