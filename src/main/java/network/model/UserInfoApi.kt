package network.model

import app.model.data.User
import app.model.data.UserInfo
import app.util.IdListParser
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
        userId,
        showId,
        name ?: "未设置昵称",
        avatar ?: "",
        certification,
        motto ?: "该用户暂无留言",
        role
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
        photo.toPhotoList() ,
        gender,
        certification,
        motto,
        city.toCodeList(CityCodeMapper),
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

/** The photo wall as a list: the comma-separated paths, empty ones left out. */
fun String.toPhotoList(): List<String> = IdListParser.parse(this).filter { it.isNotEmpty() }

/** The comma-separated codes, each through [mapper]; empty ones left out. */
fun String.toCodeList(mapper: (String) -> String): List<String> = IdListParser.parse(this).filter { it.isNotEmpty() }.map(mapper)

/** A city code as the app keeps it in UserInfo.city: the region code itself. */
object CityCodeMapper : (String) -> String {
    override fun invoke(code: String): String = code
}
