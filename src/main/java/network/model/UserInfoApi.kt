package network.model

import app.model.data.User
import app.model.data.UserInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfoApi(
    @SerialName("user_id") val userId: Int,
    @SerialName("show_id") val showId: Int,
    val account: String,
    @SerialName("nickname") val name: String? = null,
    val avatar: String?,
    val email: String?,
    val gender: Int,
    val certification: Int,
    val photo: String,     //照片墙
    val motto: String? = "该用户暂无留言",   //个人签名
    val city: String,
    val role: String,
    val maxDay: Int,
    val maxNum: Int,
    @SerialName("is_auth") val isAuth: Int,
    @SerialName("last_login_ip") val lastLoginIp: String? = null,
    val sound: String,
    @SerialName("msgpre") val msgPre: String,
    val vibrate: String,
    @SerialName("sysnotice") val sysNotice: String
) {

    /**
     * Builds the short User form. A null name, avatar or motto becomes a fixed placeholder or an
     * empty string, so User never receives null for these.
     */
    fun toSimpleUserInfo() = User(
        userId = userId,
        showId = showId,
        certification = certification,
        name = name ?: "未设置昵称",
        avatar = avatar ?: "",
        motto = motto ?: "该用户暂无留言",
        role = role
    )



    /**
     * The full form keeps email, motto and lastLoginIp nullable, and parses the photo and city
     * strings into lists here.
     */
    fun toFullUserInfo() = UserInfo(
        userId,
        showId,
        account,
        name ?: "未设置昵称",
        avatar ?: "",
        email,
        photo.split(",").filter { it.isNotEmpty() },
        gender,
        certification,
        motto,
        city.split(",").filter { it.isNotEmpty() },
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
