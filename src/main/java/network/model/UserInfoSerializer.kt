/*
 * Hand-written serializer for user profile data with twenty elements, mixing ints, strings and
 * nullable strings. The descriptor built in init defines element indices 0–19, and
 * childSerializers, each deserialize branch, the required-bit mask and the serialize calls all
 * rely on that ordering. Three elements, nickname, motto and last_login_ip, are optional.
 * Deserialize falls back to their local defaults when they are absent, and serialize may omit them
 * when they hold those defaults. Avatar and email are nullable but required, so they must be
 * present even when their value is null.
 */
package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object UserInfoSerializer : GeneratedSerializer<UserInfoApi> {
    /**
     * Assigned once in init; adding, removing or reordering an element means updating every index
     * and bit in this object.
     */
    override val descriptor: SerialDescriptor;

    init {
        // Passing this lets the descriptor obtain element types from childSerializers; the size 20
        // must equal the number of addElement calls.
        var serialDesc =
            PluginGeneratedSerialDescriptor("com.dalnobex.network.model.UserInfoApi", this, 20)
        // The true flag marks an element optional; only indices 3, 9 and 15 carry it, which is
        // what the 0xF7DF7 mask encodes.
        serialDesc.addElement("user_id", false)
        serialDesc.addElement("show_id", false)
        serialDesc.addElement("account", false)
        serialDesc.addElement("nickname", true)
        serialDesc.addElement("avatar", false)
        serialDesc.addElement("email", false)
        serialDesc.addElement("gender", false)
        serialDesc.addElement("certification", false)
        serialDesc.addElement("photo", false)
        serialDesc.addElement("motto", true)
        serialDesc.addElement("city", false)
        serialDesc.addElement("role", false)
        serialDesc.addElement("maxDay", false)
        serialDesc.addElement("maxNum", false)
        serialDesc.addElement("is_auth", false)
        serialDesc.addElement("last_login_ip", true)
        serialDesc.addElement("sound", false)
        serialDesc.addElement("msgpre", false)
        serialDesc.addElement("vibrate", false)
        serialDesc.addElement("sysnotice", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {

        // Nullable serializers sit at indices 3, 4, 5, 9 and 15, matching the
        // decodeNullableSerializableElement branches; nullability and optionality differ, since 4
        // and 5 are nullable yet required.
        return arrayOf(
            Int.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer(),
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
    }

    override fun deserialize(decoder: Decoder): UserInfoApi {
        // Reads from this structure decoder until it signals the end, then closes it with
        // endStructure before validating.
        var cStructure = decoder.beginStructure(descriptor)
        var decoding = true
        // Bit i (value 1 shl i) marks element i as decoded; twenty elements fit well within an
        // Int.
        var seen = 0
        var userId = 0
        var showId = 0
        var account = ""
        // The initial values below act as defaults only for optional elements; required ones must
        // be overwritten or the check after the loop throws.
        var name: String? = null
        var avatar: String? = null
        var email: String? = null
        var gender = 0
        var certification = 0
        var photo = ""
        // Preset motto text kept when the motto element is absent; serialize compares against the
        // same literal, so both must change together.
        var motto: String? = "该用户暂无留言"
        var city = ""
        var role = ""
        var maxDay = 0
        var maxNum = 0
        var isAuth = 0
        var lastLoginIp: String? = null
        var sound = ""
        var msgPre = ""
        var vibrate = ""
        var sysNotice = ""

        loop@while (decoding) {
            // Element order depends on the input; a repeated key overwrites the earlier value.
            when (val elementIndex = cStructure.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    userId = cStructure.decodeIntElement(descriptor, 0)
                    seen = seen or 0x1
                }

                1 -> {
                    showId = cStructure.decodeIntElement(descriptor, 1)
                    seen = seen or 0x2
                }

                2 -> {
                    account = cStructure.decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }

                3 -> {
                    // The current local value goes in as the previous value; an explicit null in
                    // the input yields null here.
                    name = cStructure.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        name
                    )
                    seen = seen or 0x8
                }

                4 -> {
                    avatar = cStructure.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        String.serializer(),
                        avatar
                    )
                    seen = seen or 0x10
                }

                5 -> {
                    email = cStructure.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        String.serializer(),
                        email
                    )
                    seen = seen or 0x20
                }

                6 -> {
                    gender = cStructure.decodeIntElement(descriptor, 6)
                    seen = seen or 0x40
                }

                7 -> {
                    certification = cStructure.decodeIntElement(descriptor, 7)
                    seen = seen or 0x80
                }

                8 -> {
                    photo = cStructure.decodeStringElement(descriptor, 8)
                    seen = seen or 0x100
                }

                9 -> {
                    // An explicit null motto replaces the preset text with null, unlike an absent
                    // motto, which keeps it.
                    motto = cStructure.decodeNullableSerializableElement(
                        descriptor,
                        9,
                        String.serializer(),
                        motto
                    )
                    seen = seen or 0x200
                }

                10 -> {
                    city = cStructure.decodeStringElement(descriptor, 10)
                    seen = seen or 0x400
                }

                11 -> {
                    role = cStructure.decodeStringElement(descriptor, 11)
                    seen = seen or 0x800
                }

                12 -> {
                    maxDay = cStructure.decodeIntElement(descriptor, 12)
                    seen = seen or 0x1000
                }

                13 -> {
                    maxNum = cStructure.decodeIntElement(descriptor, 13)
                    seen = seen or 0x2000
                }

                14 -> {
                    isAuth = cStructure.decodeIntElement(descriptor, 14)
                    seen = seen or 0x4000
                }

                15 -> {
                    // An absent last_login_ip stays null; a present one may still be an explicit
                    // null.
                    lastLoginIp = cStructure.decodeNullableSerializableElement(
                        descriptor,
                        15,
                        String.serializer(),
                        lastLoginIp
                    )
                    seen = seen or 0x8000
                }

                16 -> {
                    sound = cStructure.decodeStringElement(descriptor, 16)
                    seen = seen or 0x10000
                }

                17 -> {
                    msgPre = cStructure.decodeStringElement(descriptor, 17)
                    seen = seen or 0x20000
                }

                18 -> {
                    vibrate = cStructure.decodeStringElement(descriptor, 18)
                    seen = seen or 0x40000
                }

                19 -> {
                    sysNotice = cStructure.decodeStringElement(descriptor, 19)
                    seen = seen or 0x80000
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // The structure is closed before the required check, so a missing-field error is raised
        // only after all input for this object has been consumed.
        cStructure.endStructure(descriptor)
        // every element except nickname, motto and last_login_ip is required
        if ((seen and 0xF7DF7) != 0xF7DF7) {
            // 0xFFFFF with bits 0x8, 0x200 and 0x8000 cleared gives 0xF7DF7. For example, input
            // with every element but email gives seen 0xFFFDF, and masked that is 0xF7DD7, not
            // 0xF7DF7, so email is reported missing.
            throwMissingFieldException(seen, 0xF7DF7, descriptor)
        }
        // Arguments are passed by position in descriptor index order.
        return UserInfoApi(
            userId,
            showId,
            account,
            name,
            avatar,
            email,
            gender,
            certification,
            photo,
            motto,
            city,
            role,
            maxDay,
            maxNum,
            isAuth,
            lastLoginIp,
            sound,
            msgPre,
            vibrate,
            sysNotice
        )
    }

    override fun serialize(encoder: Encoder, obj: UserInfoApi) {
        val cStructure = encoder.beginStructure(descriptor)
        cStructure.encodeIntElement(descriptor, 0, obj.userId)
        cStructure.encodeIntElement(descriptor, 1, obj.showId)
        cStructure.encodeStringElement(descriptor, 2, obj.account)
        // Nickname is written when the format asks for defaults or when it is non-null, so a null
        // nickname is normally left out.
        if (cStructure.shouldEncodeElementDefault(
                descriptor,
                3
            ) || obj.name != null
        ) cStructure.encodeNullableSerializableElement(
            descriptor,
            3,
            String.serializer(),
            obj.name
        )
        // Avatar and email are written even when null, since the descriptor marks them required.
        cStructure.encodeNullableSerializableElement(
            descriptor,
            4,
            String.serializer(),
            obj.avatar
        )
        cStructure.encodeNullableSerializableElement(
            descriptor,
            5,
            String.serializer(),
            obj.email
        )
        cStructure.encodeIntElement(descriptor, 6, obj.gender)
        cStructure.encodeIntElement(descriptor, 7, obj.certification)
        cStructure.encodeStringElement(descriptor, 8, obj.photo)
        // Motto is skipped when it equals the preset text unless the format encodes defaults; a
        // null motto differs from the preset and is written as null.
        if (cStructure.shouldEncodeElementDefault(
                descriptor,
                9
            ) || obj.motto != "该用户暂无留言"
        ) cStructure.encodeNullableSerializableElement(
            descriptor,
            9,
            String.serializer(),
            obj.motto
        )
        cStructure.encodeStringElement(descriptor, 10, obj.city)
        cStructure.encodeStringElement(descriptor, 11, obj.role)
        cStructure.encodeIntElement(descriptor, 12, obj.maxDay)
        cStructure.encodeIntElement(descriptor, 13, obj.maxNum)
        cStructure.encodeIntElement(descriptor, 14, obj.isAuth)
        // Last login ip follows the nickname rule: it is omitted when null unless defaults are
        // requested.
        if (cStructure.shouldEncodeElementDefault(
                descriptor,
                15
            ) || obj.lastLoginIp != null
        ) cStructure.encodeNullableSerializableElement(
            descriptor,
            15,
            String.serializer(),
            obj.lastLoginIp
        )
        // The remaining elements are written unconditionally in index order before the structure
        // is closed.
        cStructure.encodeStringElement(descriptor, 16, obj.sound)
        cStructure.encodeStringElement(descriptor, 17, obj.msgPre)
        cStructure.encodeStringElement(descriptor, 18, obj.vibrate)
        cStructure.encodeStringElement(descriptor, 19, obj.sysNotice)
        cStructure.endStructure(descriptor)
    }
}
