package app.user

import gh.g_2
import z9.UserProfile

@g_2
data class SearchListUser(
    val userId: Int,
    override val showId: Int,
    val account: String,
    override val name: String,
    override val avatar: String,
    val email: String?,
    override val certification: Int,
    val motto: String? = "该用户暂无留言",
    val lastLoginIp: String?
) : UserProfile {

    companion object

    /**
     * A null motto, whether decoded or passed in, shows the same default string.
     */
    override val displayMotto: String
        get() = motto ?: "该用户暂无留言"
}
