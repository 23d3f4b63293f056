package app.announcement.flow

import androidx.room.util.performSuspending
import app.chat.model.MessageEntity
import app.message.query.MessageDatabase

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
}
