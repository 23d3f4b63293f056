package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A search result; user_id, show_id and nickname are the server's keys for the first three.
 */
@Serializable
data class SearchUserItemApi(
    @SerialName("user_id") val userId: Int,
    @SerialName("show_id") val showId: Int,
    val account: String,
    @SerialName("nickname") val name: String?,
    val avatar: String,
    val email: String?,
    val gender: Int,
    val certification: Int,
    val photo: String,
    val motto: String? = "该用户暂无留言",
    val city: String,
    val role: String,
    val maxDay: Int,
    val maxNum: Int
)
