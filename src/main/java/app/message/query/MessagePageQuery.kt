package app.message.query

import callback.Callback
import converter.TypeConverters
import app.channel.CursorUtil
import app.chat.model.MessageEntity
import app.sqlite.SqliteConnection
import util.ListConverter

/**
 * Loads one page of a group's messages next to a cursor row given by contentTime and cursorMid. A
 * nonzero direction pages forward in time and zero pages backward. The dao parameter is not
 * stored.
 */
public class MessagePageQuery(
    public val groupId: String,
    dao: MessageDaoImpl,
    public val receiverId: Int,
    public val contentTime: String,
    public val cursorMid: Int,
    public val limit: Int,
    public val direction: Int
) : Callback {

    override fun invoke(arg: Any?): Any? {
        val connection = arg as SqliteConnection
        // Any nonzero direction takes the forward branch, not only 1.
        return if (direction != 0) {
            // The cursor is the pair (contentTime, mid), and mid breaks ties between messages with
            // the same contentTime so none is skipped or repeated across pages. For cursor ("t",
            // 10) this returns rows after "t", plus rows at "t" with mid above 10. The cursor row
            // itself is excluded.
            val statement = connection.prepare("\n    SELECT * FROM message_entity_tab\n    WHERE grouped = ?\n      AND NOT (type = ? AND receiverId = ?)\n      AND (contentTime > ? OR (contentTime = ? AND mid > ?))\n    ORDER BY contentTime ASC, mid ASC\n    LIMIT ?\n")
            val result = mutableListOf<MessageEntity>()
            try {
                statement.bindText(1, groupId)
                // Hides "usys" messages for receiverId only. "usys" messages with another
                // receiverId still appear.
                statement.bindText(2, "usys")
                statement.bindLong(3, receiverId.toLong())
                // Positions 4 and 5 both take contentTime, one for each comparison in the WHERE
                // clause. contentTime is bound as text, so pages follow time order only if its
                // format sorts correctly as a string.
                statement.bindText(4, contentTime)
                statement.bindText(5, contentTime)
                statement.bindLong(6, cursorMid.toLong())
                // In SQLite a negative LIMIT means no limit.
                statement.bindLong(7, limit.toLong())

                val midIndex = CursorUtil.columnIndexOrThrow(statement, "mid")
                val sidIndex = CursorUtil.columnIndexOrThrow(statement, "sid")
                val sendIdIndex = CursorUtil.columnIndexOrThrow(statement, "sendId")
                val receiverIdIndex = CursorUtil.columnIndexOrThrow(statement, "receiverId")
                val contentIndex = CursorUtil.columnIndexOrThrow(statement, "content")
                val typeIndex = CursorUtil.columnIndexOrThrow(statement, "type")
                val contentTimeIndex = CursorUtil.columnIndexOrThrow(statement, "contentTime")
                val readStateIndex = CursorUtil.columnIndexOrThrow(statement, "readState")
                val isUndoIndex = CursorUtil.columnIndexOrThrow(statement, "isUndo")
                val groupedIndex = CursorUtil.columnIndexOrThrow(statement, "grouped")
                val pidIndex = CursorUtil.columnIndexOrThrow(statement, "pid")
                val atIndex = CursorUtil.columnIndexOrThrow(statement, "at")

                while (statement.moveToNext()) {
                    result.add(
                        MessageEntity(
                            mid = if (statement.isNull(midIndex)) null else statement.getLong(midIndex)
                                .toInt(),
                            sid = if (statement.isNull(sidIndex)) null else statement.getLong(sidIndex)
                                .toInt(),
                            sendId = statement.getLong(sendIdIndex).toInt(),
                            receiverId = statement.getLong(receiverIdIndex).toInt(),
                            content = statement.getString(contentIndex),
                            type = TypeConverters.parseType(statement.getString(typeIndex)),
                            contentTime = statement.getString(contentTimeIndex),
                            readState = statement.getLong(readStateIndex).toInt(),
                            isUndo = statement.getLong(isUndoIndex).toInt(),
                            grouped = statement.getString(groupedIndex),
                            pid = if (statement.isNull(pidIndex)) null else statement.getLong(
                                pidIndex
                            ).toInt(),
                            at = ListConverter.parseList(statement.getString(atIndex))
                        )
                    )
                }
            } finally {
                // Closes the statement even when binding or row conversion throws.
                statement.close()
            }
            result
        } else {
            // This mirrors the forward query. It returns rows strictly before the cursor, newest
            // first, so the list comes back in reverse time order.
            val statement = connection.prepare("\n        SELECT * FROM message_entity_tab\n        WHERE grouped = ?\n          AND NOT (type = ? AND receiverId = ?)\n          AND (contentTime < ? OR (contentTime = ? AND mid < ?))\n        ORDER BY contentTime DESC, mid DESC\n        LIMIT ?\n    ")
            val result = mutableListOf<MessageEntity>()
            try {
                statement.bindText(1, groupId)
                statement.bindText(2, "usys")
                statement.bindLong(3, receiverId.toLong())
                statement.bindText(4, contentTime)
                statement.bindText(5, contentTime)
                statement.bindLong(6, cursorMid.toLong())
                statement.bindLong(7, limit.toLong())

                val midIndex = CursorUtil.columnIndexOrThrow(statement, "mid")
                val sidIndex = CursorUtil.columnIndexOrThrow(statement, "sid")
                val sendIdIndex = CursorUtil.columnIndexOrThrow(statement, "sendId")
                val receiverIdIndex = CursorUtil.columnIndexOrThrow(statement, "receiverId")
                val contentIndex = CursorUtil.columnIndexOrThrow(statement, "content")
                val typeIndex = CursorUtil.columnIndexOrThrow(statement, "type")
                val contentTimeIndex = CursorUtil.columnIndexOrThrow(statement, "contentTime")
                val readStateIndex = CursorUtil.columnIndexOrThrow(statement, "readState")
                val isUndoIndex = CursorUtil.columnIndexOrThrow(statement, "isUndo")
                val groupedIndex = CursorUtil.columnIndexOrThrow(statement, "grouped")
                val pidIndex = CursorUtil.columnIndexOrThrow(statement, "pid")
                val atIndex = CursorUtil.columnIndexOrThrow(statement, "at")

                while (statement.moveToNext()) {
                    result.add(
                        MessageEntity(
                            mid = if (statement.isNull(midIndex)) null else statement.getLong(midIndex)
                                .toInt(),
                            sid = if (statement.isNull(sidIndex)) null else statement.getLong(sidIndex)
                                .toInt(),
                            sendId = statement.getLong(sendIdIndex).toInt(),
                            receiverId = statement.getLong(receiverIdIndex).toInt(),
                            content = statement.getString(contentIndex),
                            type = TypeConverters.parseType(statement.getString(typeIndex)),
                            contentTime = statement.getString(contentTimeIndex),
                            readState = statement.getLong(readStateIndex).toInt(),
                            isUndo = statement.getLong(isUndoIndex).toInt(),
                            grouped = statement.getString(groupedIndex),
                            pid = if (statement.isNull(pidIndex)) null else statement.getLong(
                                pidIndex
                            ).toInt(),
                            at = ListConverter.parseList(statement.getString(atIndex))
                        )
                    )
                }
            } finally {
                statement.close()
            }
            result
        }
    }
}
