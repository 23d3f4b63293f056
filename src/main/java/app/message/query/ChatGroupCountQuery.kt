/*
 * Runs one grouped SQL count over message_entity_tab joined with user_entity_tab, on a connection
 * the caller supplies. Each result row becomes a ChatGroupCount that holds the count and the
 * partner's UserEntity.
 */
package app.message.query

import androidx.sqlite.SQLiteConnection
import app.chat.model.UserEntity
import app.chat.model2.ChatGroupCount
import app.message.type.MessageType

/**
 * Per chat partner of [userId], how many of their messages of [type] contain [text], highest
 * first (the source form of ChatAction kind 2). The text is matched as a LIKE substring, so % or _
 * inside it act as wildcards.
 */
class ChatGroupCountQuery(
    private val userId: Int,
    private val type: MessageType,
    private val text: String,
) : (SQLiteConnection) -> List<ChatGroupCount> {
    /**
     * The statement is closed in finally whether stepping succeeds or throws; the caller owns the
     * connection and any transaction around it.
     */
    override fun invoke(connection: SQLiteConnection): List<ChatGroupCount> {
        val statement = connection.prepare("\n    SELECT\n          -- 对方用户的信息，带前缀 u_\n          u.userId           AS u_userId,\n          u.showId           AS u_showId,\n          u.name             AS u_name,\n          u.avatar           AS u_avatar,\n          u.motto            AS u_motto,\n          u.role             AS u_role,\n          u.certification    AS u_certification,\n          -- 消息数统计\n          COUNT(*)   AS msgCount\n    FROM message_entity_tab AS m\n    JOIN user_entity_tab AS u\n          ON u.userId = CASE\n              WHEN m.sendId = ? THEN m.receiverId\n              ELSE m.sendId\n          END\n    WHERE (m.sendId = ? OR m.receiverId = ?)\n          AND m.type= ?\n          AND m.content LIKE '%' || ? || '%'\n    GROUP BY\n          u.userId,\n          u.showId,\n          u.name,\n          u.avatar,\n          u.motto,\n          u.role,\n          u.certification\n    ORDER BY msgCount DESC\n    ")
        try {
            // The same userId fills three placeholders: the CASE picks the other party as the
            // partner, and the WHERE keeps the messages userId sent or received.
            statement.bindLong(1, userId.toLong())
            statement.bindLong(2, userId.toLong())
            statement.bindLong(3, userId.toLong())
            // The type is bound as its value text and compared with m.type as it is stored.
            statement.bindText(4, type.value)
            statement.bindText(5, text)
            val list = ArrayList<ChatGroupCount>()
            // Each step gives one partner's row; an empty result returns an empty list.
            while (statement.step()) {
                val user = UserEntity(
                    userId = statement.getLong(0).toInt(),
                    showId = statement.getLong(1).toInt(),
                    name = statement.getText(2),
                    avatar = statement.getText(3),
                    motto = statement.getText(4),
                    role = statement.getText(5),
                    certification = statement.getLong(6).toInt()
                )
                // Column 7 is msgCount, which follows the seven u_ columns at indexes 0 to 6.
                list.add(ChatGroupCount(statement.getLong(7).toInt(), user))
            }
            return list
        } finally {
            statement.close()
        }
    }
}
