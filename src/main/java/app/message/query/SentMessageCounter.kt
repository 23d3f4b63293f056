/*
 * Counts messages from senderId to receiverId that have a sid and whose contentTime, cast to an
 * integer, is at least minTime, run as a function on a given SQLiteConnection.
 */
package app.message.query

import androidx.sqlite.SQLiteConnection

class SentMessageCounter(
    private val minTime: Long,
    private val senderId: Int,
    private val receiverId: Int
) : (SQLiteConnection) -> Int {

    override fun invoke(connection: SQLiteConnection): Int {
        val statement = connection.prepare(
            """
    SELECT COUNT(*) FROM message_entity_tab
    WHERE sendId = ?
      AND receiverId = ?
      AND sid IS NOT NULL
      AND CAST(contentTime AS INTEGER) >= ?
"""
        )
        try {
            statement.bindLong(1, senderId.toLong())
            statement.bindLong(2, receiverId.toLong())
            statement.bindLong(3, minTime)
            return if (statement.step()) statement.getLong(0).toInt() else 0
        } finally {
            statement.close()
        }
    }
}
