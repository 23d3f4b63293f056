package app.relation

/**
 * What the shown user is to the logged-in one: the user themselves, a stranger, or a friend (the
 * profile page's owner and the chat's user kind).
 */
enum class FriendRelation {
    MY,
    STRANGER,
    FRIENDS,
}
