/*
 * Converts UserInfo to and from a twenty-element structure whose element order matches the
 * constructor. The descriptor, childSerializers, the decode branches and the encode calls all use
 * the same indices 0 to 19, and the list serializers for photo and city come from
 * UserInfo.lazySerializers at those indices. Decoding collects elements in whatever order they
 * arrive, marks each one in a bitmask and rejects input that is missing any element but motto. A
 * missing motto becomes the placeholder text, and encoding skips motto when it equals that text
 * unless the format asks for defaults.
 */
package app.model.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object UserInfoSerializer : GeneratedSerializer<UserInfo> {
    /**
     * Each element call appends the next index, so inserting a line shifts every index after it
     * and breaks the numbered branches below.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.dalnobex.model.data.UserInfo") {
        element("userId", Int.serializer().descriptor)
        element("showId", Int.serializer().descriptor)
        element("account", String.serializer().descriptor)
        element("name", String.serializer().descriptor)
        element("avatar", String.serializer().descriptor)
        // email is nullable but not optional: the key must be present, though its value may be
        // null.
        element("email", String.serializer().nullable.descriptor)
        element("photo", UserInfo.lazySerializers[6]!!.value.descriptor)
        element("gender", Int.serializer().descriptor)
        element("certification", Int.serializer().descriptor)
        // Only motto is marked optional, which lets decoders accept input without this key. The
        // default used in that case is set in deserialize.
        element("motto", String.serializer().nullable.descriptor, isOptional = true)
        element("city", UserInfo.lazySerializers[10]!!.value.descriptor)
        element("role", String.serializer().descriptor)
        element("maxDay", Int.serializer().descriptor)
        element("maxNum", Int.serializer().descriptor)
        element("isAuth", Int.serializer().descriptor)
        element("lastLoginIp", String.serializer().nullable.descriptor)
        element("sound", String.serializer().descriptor)
        element("msgPre", String.serializer().descriptor)
        element("vibrate", String.serializer().descriptor)
        element("sysNotice", String.serializer().descriptor)
    }

    /**
     * Entries must follow the descriptor's element order, since index n here serves element n.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Int.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        UserInfo.lazySerializers[6]!!.value,
        Int.serializer(),
        Int.serializer(),
        String.serializer().nullable,
        UserInfo.lazySerializers[10]!!.value,
        String.serializer(),
        Int.serializer(),
        Int.serializer(),
        Int.serializer(),
        String.serializer().nullable,
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
    )

    override fun deserialize(decoder: Decoder): UserInfo {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit n records that element n was read. For example, userId sets 0x1 and motto sets
        // 0x200.
        var seen = 0
        // Primitive fields start at 0 only as placeholders. The required-bit check below rejects
        // input where they were never read.
        var userId = 0
        var showId = 0
        var account : String? = null
        var name : String? = null
        var avatar : String? = null
        var email : String? = null
        var photo : List<String>? = null
        var gender = 0
        var certification = 0
        var motto : String?= null
        var city : List<String>? = null
        var role : String? = null
        var maxDay = 0
        var maxNum = 0
        var isAuth = 0
        var lastLoginIp : String? = null
        var sound : String? = null
        var msgPre : String? = null
        var vibrate : String? = null
        var sysNotice : String? = null
        var decoding = true
        while (decoding) {
            // The format reports either an element index or -1 when the structure is finished. Any
            // other value falls to the else branch and throws.
            val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> decoding = false
                0 -> userId = compositeDecoder.decodeIntElement(descriptor, 0)
                1 -> showId = compositeDecoder.decodeIntElement(descriptor, 1)
                2 -> account = compositeDecoder.decodeStringElement(descriptor, 2)
                3 -> name = compositeDecoder.decodeStringElement(descriptor, 3)
                4 -> avatar = compositeDecoder.decodeStringElement(descriptor, 4)
                // Nullable elements go through the serializable path with the previous value, so
                // an explicit null is kept as null.
                5 -> email = (compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), email))
                // The list serializer is taken from the shared lazy slot, which is initialized on
                // first access.
                6 -> photo = (compositeDecoder.decodeSerializableElement(descriptor, 6, UserInfo.lazySerializers[6]!!.value, photo))
                7 -> gender = compositeDecoder.decodeIntElement(descriptor, 7)
                8 -> certification = compositeDecoder.decodeIntElement(descriptor, 8)
                9 -> motto = (compositeDecoder.decodeNullableSerializableElement(descriptor, 9, String.serializer(), motto))
                10 -> city = (compositeDecoder.decodeSerializableElement(descriptor, 10, UserInfo.lazySerializers[10]!!.value, city))
                11 -> role = compositeDecoder.decodeStringElement(descriptor, 11)
                12 -> maxDay = compositeDecoder.decodeIntElement(descriptor, 12)
                13 -> maxNum = compositeDecoder.decodeIntElement(descriptor, 13)
                14 -> isAuth = compositeDecoder.decodeIntElement(descriptor, 14)
                15 -> lastLoginIp = (compositeDecoder.decodeNullableSerializableElement(descriptor, 15, String.serializer(), lastLoginIp))
                16 -> sound = compositeDecoder.decodeStringElement(descriptor, 16)
                17 -> msgPre = compositeDecoder.decodeStringElement(descriptor, 17)
                18 -> vibrate = compositeDecoder.decodeStringElement(descriptor, 18)
                19 -> sysNotice = compositeDecoder.decodeStringElement(descriptor, 19)
                else -> throw SerializationException("An unknown field for index $decodeElementIndex")
            }
            // A null read still sets the bit, so an email or lastLoginIp that is present but null
            // counts as seen.
            if (decodeElementIndex != -1) seen = seen or (1 shl decodeElementIndex)
        }
        compositeDecoder.endStructure(descriptor)
        // every element except the optional motto (bit 9) is required
        if ((seen and 0xffdff) != 0xffdff) throwMissingFieldException(seen, 0xffdff, descriptor)
        // The non-null assertions on the String and list fields are backed by the mask check,
        // which guarantees each one was assigned.
        return UserInfo(
            userId, 
            showId, 
            account!!, 
            name!!, 
            avatar!!, 
            email, 
            photo!!, 
            gender
            , certification
            , if ((seen and 0x200) == 0) "该用户暂无留言" else motto, 
            city!!, 
            role!!, 
            maxDay
            , maxNum
            , isAuth
            , lastLoginIp, 
            sound!!, 
            msgPre!!, 
            vibrate!!, 
            sysNotice!!
        )
    }

    /**
     * Writes elements in index order. Every element is written except possibly motto, and nullable
     * ones are written even when null.
     */
    override fun serialize(encoder: Encoder, value: UserInfo) {
        val descriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeIntElement(descriptor, 0, value.userId)
        compositeEncoder.encodeIntElement(descriptor, 1, value.showId)
        compositeEncoder.encodeStringElement(descriptor, 2, value.account)
        compositeEncoder.encodeStringElement(descriptor, 3, value.name)
        compositeEncoder.encodeStringElement(descriptor, 4, value.avatar)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.email)
        compositeEncoder.encodeSerializableElement(descriptor, 6, UserInfo.lazySerializers[6]!!.value, value.photo)
        compositeEncoder.encodeIntElement(descriptor, 7, value.gender)
        compositeEncoder.encodeIntElement(descriptor, 8, value.certification)
        // motto is left out when it equals the placeholder and the format does not ask for
        // defaults. A null motto differs from the placeholder and is still written as null.
        // Decoding an omitted motto restores the placeholder, so the value survives the round
        // trip.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.motto != "该用户暂无留言") {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                9,
                String.serializer(),
                value.motto
            )
        }
        compositeEncoder.encodeSerializableElement(
            descriptor,
            10,
            UserInfo.lazySerializers[10]!!.value,
            value.city
        )
        compositeEncoder.encodeStringElement(descriptor, 11, value.role)
        compositeEncoder.encodeIntElement(descriptor, 12, value.maxDay)
        compositeEncoder.encodeIntElement(descriptor, 13, value.maxNum)
        compositeEncoder.encodeIntElement(descriptor, 14, value.isAuth)
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            15,
            String.serializer(),
            value.lastLoginIp
        )
        compositeEncoder.encodeStringElement(descriptor, 16, value.sound)
        compositeEncoder.encodeStringElement(descriptor, 17, value.msgPre)
        compositeEncoder.encodeStringElement(descriptor, 18, value.vibrate)
        compositeEncoder.encodeStringElement(descriptor, 19, value.sysNotice)
        compositeEncoder.endStructure(descriptor)
    }
}
