/*
 * Loads one page of messages in a group by keyset paging on the pair (contentTime, mid), either
 * after or before a cursor row. The constructor fixes the group, cursor, page size and direction.
 * invoke picks one of two SQL statements, binds the same seven values to both, and maps each
 * returned row into a MessageEntity with the same column handling. Rows of one fixed type
 * addressed to receiverId are left out of either page.
 */
package app.message.query

import androidx.room.util.getColumnIndexOrThrow
import converter.TypeConverters
import app.chat.model.MessageEntity
import androidx.sqlite.SQLiteConnection
import app.converter.ListConverter

public class MessagePageQuery(
    public val groupId: String,
    dao: MessageDatabase,
    public val receiverId: Int,
    public val contentTime: String,
    public val cursorMid: Int,
    public val limit: Int,
    public val direction: Int
) : (SQLiteConnection) -> List<MessageEntity> {

    /**
     * A nonzero direction fetches rows after the cursor, oldest first; zero fetches rows before
     * it, newest first, and that order is kept in the returned list. For example, with cursor
     * contentTime t and cursorMid 40, the forward page takes rows later than t, plus rows at
     * exactly t with mid above 40.
     */
    override fun invoke(connection: SQLiteConnection): List<MessageEntity> {
        return if (direction != 0) {
            // contentTime is compared as text, so the paging order follows the string order of the
            // stored values. A tied row with a NULL mid never passes mid > ?, since a comparison
            // with NULL is not true.
            val statement = connection.prepare("\n    SELECT * FROM message_entity_tab\n    WHERE grouped = ?\n      AND NOT (type = ? AND receiverId = ?)\n      AND (contentTime > ? OR (contentTime = ? AND mid > ?))\n    ORDER BY contentTime ASC, mid ASC\n    LIMIT ?\n")
            val result = mutableListOf<MessageEntity>()
            try {
                // Placeholders are numbered from 1 in the order they appear; contentTime fills
                // both 4 and 5 because the tie-break repeats it.
                statement.bindText(1, groupId)
                statement.bindText(2, "usys")
                statement.bindLong(3, receiverId.toLong())
                statement.bindText(4, contentTime)
                statement.bindText(5, contentTime)
                statement.bindLong(6, cursorMid.toLong())
                // A LIMIT of 0 returns no rows, and SQLite treats a negative LIMIT as no limit.
                statement.bindLong(7, limit.toLong())

                // Positions are looked up by name after binding and before stepping. A missing
                // column throws, and the finally block still closes the statement.
                val midIndex = getColumnIndexOrThrow(statement, "mid")
                val sidIndex = getColumnIndexOrThrow(statement, "sid")
                val sendIdIndex = getColumnIndexOrThrow(statement, "sendId")
                val receiverIdIndex = getColumnIndexOrThrow(statement, "receiverId")
                val contentIndex = getColumnIndexOrThrow(statement, "content")
                val typeIndex = getColumnIndexOrThrow(statement, "type")
                val contentTimeIndex = getColumnIndexOrThrow(statement, "contentTime")
                val readStateIndex = getColumnIndexOrThrow(statement, "readState")
                val isUndoIndex = getColumnIndexOrThrow(statement, "isUndo")
                val groupedIndex = getColumnIndexOrThrow(statement, "grouped")
                val pidIndex = getColumnIndexOrThrow(statement, "pid")
                val atIndex = getColumnIndexOrThrow(statement, "at")

                // step returns true while a row is available, so the loop ends after the last row,
                // or at once for an empty page, which gives an empty list.
                while (statement.step()) {
                    result.add(
                        MessageEntity(
                            mid = if (statement.isNull(midIndex)) null else statement.getLong(midIndex)
                                .toInt(),
                            sid = if (statement.isNull(sidIndex)) null else statement.getLong(sidIndex)
                                .toInt(),
                            sendId = statement.getLong(sendIdIndex).toInt(),
                            receiverId = statement.getLong(receiverIdIndex).toInt(),
                            content = statement.getText(contentIndex),
                            type = TypeConverters.parseType(statement.getText(typeIndex)),
                            contentTime = statement.getText(contentTimeIndex),
                            readState = statement.getLong(readStateIndex).toInt(),
                            isUndo = statement.getLong(isUndoIndex).toInt(),
                            grouped = statement.getText(groupedIndex),
                            pid = if (statement.isNull(pidIndex)) null else statement.getLong(
                                pidIndex
                            ).toInt(),
                            at = ListConverter.parseList(statement.getText(atIndex))
                        )
                    )
                }
            } finally {
                statement.close()
            }
            result
        } else {
            // Mirror of the forward query: both comparisons flip to less-than and both sort keys
            // to DESC, so the rows nearest the cursor come first.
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

                val midIndex = getColumnIndexOrThrow(statement, "mid")
                val sidIndex = getColumnIndexOrThrow(statement, "sid")
                val sendIdIndex = getColumnIndexOrThrow(statement, "sendId")
                val receiverIdIndex = getColumnIndexOrThrow(statement, "receiverId")
                val contentIndex = getColumnIndexOrThrow(statement, "content")
                val typeIndex = getColumnIndexOrThrow(statement, "type")
                val contentTimeIndex = getColumnIndexOrThrow(statement, "contentTime")
                val readStateIndex = getColumnIndexOrThrow(statement, "readState")
                val isUndoIndex = getColumnIndexOrThrow(statement, "isUndo")
                val groupedIndex = getColumnIndexOrThrow(statement, "grouped")
                val pidIndex = getColumnIndexOrThrow(statement, "pid")
                val atIndex = getColumnIndexOrThrow(statement, "at")

                while (statement.step()) {
                    result.add(
                        MessageEntity(
                            mid = if (statement.isNull(midIndex)) null else statement.getLong(midIndex)
                                .toInt(),
                            sid = if (statement.isNull(sidIndex)) null else statement.getLong(sidIndex)
                                .toInt(),
                            sendId = statement.getLong(sendIdIndex).toInt(),
                            receiverId = statement.getLong(receiverIdIndex).toInt(),
                            content = statement.getText(contentIndex),
                            type = TypeConverters.parseType(statement.getText(typeIndex)),
                            contentTime = statement.getText(contentTimeIndex),
                            readState = statement.getLong(readStateIndex).toInt(),
                            isUndo = statement.getLong(isUndoIndex).toInt(),
                            grouped = statement.getText(groupedIndex),
                            pid = if (statement.isNull(pidIndex)) null else statement.getLong(
                                pidIndex
                            ).toInt(),
                            at = ListConverter.parseList(statement.getText(atIndex))
                        )
                    )
                }
            } finally {
                // Closed in finally on both branches, so the statement is released even when a
                // converter throws while a row is mapped.
                statement.close()
            }
            result
        }
    }
}
