package network.model

import kotlinx.serialization.Serializable

/**
 * Handled by SearchUserItemApiSerializer, whose element indices follow this constructor's
 * parameter order.
 */
@Serializable(with = SearchUserItemApiSerializer::class)
data class SearchUserItemApi(
    val userId: Int,
    val showId: Int,
    val account: String,
    val name: String?,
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
