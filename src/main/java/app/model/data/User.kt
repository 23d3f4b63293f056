package app.model.data

import app.profile.UserProfile

/**
 * showId, name, avatar, certification and motto (as displayMotto) implement UserProfile; userId
 * and role belong to User only.
 */
data class User(
    val userId: Int,
    override val showId: Int,
    override val name: String,
    override val avatar: String,
    override val certification: Int,
    val motto: String,
    val role: String,
) : UserProfile {
    override val displayMotto: String
        get() = motto
}
