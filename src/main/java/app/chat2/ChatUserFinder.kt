/*
 * Finds the signed-in user's text-message chat groups that match a keyword and keeps only those
 * whose partner has the role "Ordinary user". The user id comes from the stored settings, and the
 * query runs against the message repository's database.
 */
package app.chat2

import app.announcement.flow.AuthRepository
import app.announcement.flow.MessageRepository
import app.message.query.ChatGroupCountQuery
import app.chat.model2.ChatGroupCount
import androidx.room.util.performSuspending
import java.io.Serializable
import app.message.type.MessageType

class ChatUserFinder(
    val userInfoRepository: AuthRepository,
    val messageRepository: MessageRepository,
    // Variant selector; every variant stores the same two dependencies
    variant: Int
) {
    suspend fun findOrdinaryUsers(keyword: String): Serializable {
        // Without stored settings there is no user id, so an empty list is returned and no query
        // runs.
        val info = userInfoRepository.loadSettings() ?: return emptyList<Any>() as Serializable
        val userId = info.userId
        val dao = messageRepository.dao
        val groups = performSuspending(
            dao.database,
            true,
            false,
            ChatGroupCountQuery(userId, MessageType.TEXT, keyword)
        ) as Iterable<*>
        val result = ArrayList<Any>()
        for (item in groups) {
            // The comparison is exact and case-sensitive, and each row must be a ChatGroupCount or
            // the cast throws.
            if ((item as ChatGroupCount).partner.role == "Ordinary user") {
                result.add(item)
            }
        }
        return result
    }
}
