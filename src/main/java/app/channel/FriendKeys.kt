package app.channel

/**
 * The chat key of two users, the smaller id first, so both directions share one key: 7 and 3 give
 * "3-7".
 */
object FriendKeys {
    fun groupKey(userA: Int, userB: Int): String = if (userA > userB) "$userB-$userA" else "$userA-$userB"
}
