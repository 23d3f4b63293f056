/*
 * Models a serializable user from a search list as a UserProfile, mapping snake_case keys such as
 * user_id and nickname onto its properties.
 */
package app.user

import app.profile.UserProfile
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalnobex.model.SearchListUser")
data class SearchListUser(
    @SerialName("user_id") val userId: Int,
    @SerialName("show_id") override val showId: Int,
    val account: String,
    @SerialName("nickname") override val name: String,
    override val avatar: String,
    val email: String?,
    override val certification: Int,
    val motto: String? = "该用户暂无留言",
    @SerialName("last_login_ip") val lastLoginIp: String?
) : UserProfile {

    /**
     * Falls back to the same text as the motto default, because a payload can still set motto to
     * null explicitly.
     */
    override val displayMotto: String
        get() = motto ?: "该用户暂无留言"

    companion object
}
