/*
 * Sets readState to 1 for messages from sendId to receiverId whose sid is at most maxSid or is
 * NULL, and returns how many rows changed.
 */
package app.message.query

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

public class MarkReadQuery(
    public val sendId: Int,
    public val receiverId: Int,
    public val maxSid: Int
) : (SQLiteConnection) -> Int {
    override fun invoke(connection: SQLiteConnection): Int {
        val statement = connection.prepare("\n    UPDATE message_entity_tab\n    SET readState = 1\n    WHERE \n        sendId = ?\n        AND receiverId = ?\n        AND readState != 1\n        AND (sid <= ? OR sid IS NULL)\n    ")
        try {
            statement.bindLong(1, sendId.toLong())
            statement.bindLong(2, receiverId.toLong())
            statement.bindLong(3, maxSid.toLong())
            statement.step()
            // Rows already at readState 1 are excluded, so a repeated call returns 0.
            return getTotalChangedRows(connection)
        } finally {
            statement.close()
        }
    }
}
