/*
 * User data that implements UserProfile, is serialized through UserInfoSerializer and can be
 * turned into a UserInfoDetails entity.
 */
package app.model.data

import app.profile.UserProfile
import app.user.UserInfoDetails
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = UserInfoSerializer::class)
data class UserInfo(
    val userId: Int,
    override val showId: Int,
    val account: String,
    override val name: String,
    override val avatar: String,
    val email: String?,
    val photo: List<String>,
    val gender: Int,
    override val certification: Int,
    val motto : String?,
    val city: List<String>,
    val role: String,
    val maxDay: Int,
    val maxNum: Int,
    val isAuth: Int,
    val lastLoginIp: String?,
    val sound: String,
    val msgPre: String,
    val vibrate: String,
    val sysNotice: String
): UserProfile {
    // Falls back to the placeholder text when no motto is set
    override val displayMotto: String
        get() = motto ?: "该用户暂无留言"

    /**
     * Copies the fields positionally into UserInfoDetails, turning showId into a string and
     * leaving out isAuth and lastLoginIp. The argument order is fixed by that constructor, not by
     * this class.
     */
    fun toEntity(): UserInfoDetails {

        return UserInfoDetails(userId, showId.toString(), account, name, avatar, email, gender,
            certification, motto, photo,
            city, role, maxDay, maxNum, sound, msgPre, vibrate, sysNotice
            )
    }

    companion object {
        /**
         * One slot per serial element index, filled only for photo at 6 and city at 10, the two
         * list-typed elements. The serializer reads these slots by index, so adding or moving a
         * property means updating both.
         */
        internal val lazySerializers = arrayOf<Lazy<KSerializer<List<String>>>?>(
            null,
            null,
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) },
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }
}
