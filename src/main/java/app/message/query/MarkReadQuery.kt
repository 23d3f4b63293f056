package app.message.query

import callback.Callback
import app.storage.ChangeCounter
import app.sqlite.SqliteConnection

public class MarkReadQuery(
    public val sendId: Int,
    public val receiverId: Int,
    public val maxSid: Int
) : Callback {
    override fun invoke(arg: Any?): Any? {
        val connection = arg as SqliteConnection
        // readState != 1 keeps rows that are already read out of the change count. Rows with NULL
        // sid are marked whatever maxSid is.
        val statement = connection.prepare("\n    UPDATE message_entity_tab\n    SET readState = 1\n    WHERE \n        sendId = ?\n        AND receiverId = ?\n        AND readState != 1\n        AND (sid <= ? OR sid IS NULL)\n    ")
        try {
            statement.bindLong(1, sendId.toLong())
            statement.bindLong(2, receiverId.toLong())
            statement.bindLong(3, maxSid.toLong())
            // Stepping runs the UPDATE. The changed row count is read before the statement is
            // closed.
            statement.moveToNext()
            return ChangeCounter.changedRows(connection)
        } finally {
            statement.close()
        }
    }
}
