package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 服务端返回的用户信息
 */
@Serializable
@SerialName("com.dalnobex.network.model.UserApi")
data class UserApi(
    @SerialName("user_id") val userId: Int,
    @SerialName("show_id") val showId: Int,
    @SerialName("nickname") val name: String?,
    val avatar: String?,
    val motto: String?,
    val role: String,
    val certification: Int?
)
