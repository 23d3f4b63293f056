package network.model

import app.model.data.User
import app.model.data.UserInfo
import kotlinx.serialization.Serializable

@Serializable(with = UserInfoSerializer::class)
data class UserInfoApi(
    val userId: Int,
    val showId: Int,
    val account: String,
    val name: String? = null,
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
    val isAuth: Int,
    val lastLoginIp: String? = null,
    val sound: String,
    val msgPre: String,
    val vibrate: String,
    val sysNotice: String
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
        city.toPhotoList(),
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

/**
 * The server's comma-separated list ("a,b") as its items; an empty string has none.
 */
private fun String.toPhotoList(): List<String> = split(",").filter { it.isNotEmpty() }
