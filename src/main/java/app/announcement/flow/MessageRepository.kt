package app.announcement.flow

import androidx.paging.PagingSource
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.performSuspending
import app.chat.model.MessageEntity
import app.message.query.MessageDatabase
import app.message.query.MessageQuery

class MessageRepository(@JvmField val dao: MessageDatabase) {

    /**
     * Inserts the message in a write transaction and returns its new mid.
     */
    suspend fun saveMessage(message: MessageEntity): Long =
        performSuspending(dao.database, false, true) { connection -> dao.insertAdapter.insertAndReturnId(connection, message) }

    /**
     * Gives the local row mid the server's id and send time once the server has the message.
     */
    suspend fun updateStatus(mid: Int, sid: Int, contentTime: String) {
        performSuspending(dao.database, false, true) { connection ->
            // Placeholders are 1-based: sid, then contentTime, then the row whose mid matches.
            val statement = connection.prepare("UPDATE message_entity_tab SET sid = ?, contentTime = ? WHERE mid = ?")
            try {
                statement.bindLong(1, sid.toLong())
                statement.bindText(2, contentTime)
                statement.bindLong(3, mid.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * The messages of the chat [grouped] whose text holds [keyword], newest first, a page at a time
     * (the source form of ResultTask kind 0: Room's limit/offset paging over the search query).
     */
    @Suppress("UNCHECKED_CAST")
    fun searchMessages(grouped: String, keyword: String): PagingSource<Int, MessageEntity> {
        val query = RoomRawQuery("\n        SELECT * FROM message_entity_tab \n        WHERE (\n            grouped = ? AND content LIKE '%' || ? || '%'\n        ) \n        ORDER BY contentTime DESC,mid DESC\n    ") { statement ->
            statement.bindText(1, grouped)
            statement.bindText(2, keyword)
        }
        return object : LimitOffsetPagingSource<MessageEntity>(query, dao.database, "message_entity_tab") {
            override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<MessageEntity> =
                performSuspending(dao.database, true, false, MessageQuery(limitOffsetQuery, dao, 0)) as List<MessageEntity>
        }
    }
}
