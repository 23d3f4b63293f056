package app.profile

/**
 * The fields a user card shows, shared by the local user row and the server's user models.
 */
interface UserProfile {
    val showId: Int
    val name: String
    val avatar: String
    val certification: Int
    val displayMotto: String
}
