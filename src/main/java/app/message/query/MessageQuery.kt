package app.message.query

import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndex
import app.chat.model.MessageEntity
import app.converter.ListConverter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import converter.TypeConverters

// Maps row columns by name, so the SQL column order doesn't need to match
// the MessageEntity field order.
class MessageQuery private constructor(
    @JvmField val query: RoomRawQuery,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kind 3 takes the single-value branch of invoke, so the argument must be a SQLiteStatement.
     */
    constructor(query: RoomRawQuery) : this(query, 3)

    @Suppress("UNUSED_PARAMETER")
    constructor(query: RoomRawQuery, dao: MessageDatabase, kind: Int) : this(query, kind)

    override fun invoke(arg: Any?): Any? {
        // Kinds 0 to 2 expect a SQLiteConnection and return a list of rows. Every other kind
        // expects a SQLiteStatement and returns an Int. Passing the wrong argument type throws
        // ClassCastException.
        return when (kind) {
            0, 1, 2 -> {
                val stmt = (arg as SQLiteConnection).prepare(query.sql)
                // Parameters must be bound before the first step.
                query.getBindingFunction().invoke(stmt)
                val result = ArrayList<MessageEntity>()
                try {
                    // Column indices are looked up once per query rather than once per row.
                    val iMid = getColumnIndex(stmt, "mid")
                    val iSid = getColumnIndex(stmt, "sid")
                    val iSendId = getColumnIndex(stmt, "sendId")
                    val iReceiverId = getColumnIndex(stmt, "receiverId")
                    val iContent = getColumnIndex(stmt, "content")
                    val iType = getColumnIndex(stmt, "type")
                    val iContentTime = getColumnIndex(stmt, "contentTime")
                    val iReadState = getColumnIndex(stmt, "readState")
                    val iIsUndo = getColumnIndex(stmt, "isUndo")
                    val iGrouped = getColumnIndex(stmt, "grouped")
                    val iPid = getColumnIndex(stmt, "pid")
                    val iAt = getColumnIndex(stmt, "at")
                    while (stmt.step()) {
                        // Integer columns are read as Long and narrowed with toInt, which keeps
                        // only the low 32 bits, so 4294967297 becomes 1. Only mid, sid and pid are
                        // checked for null.
                        result.add(
                            MessageEntity(
                                mid = if (stmt.isNull(iMid)) null else stmt.getLong(iMid).toInt(),
                                sid = if (stmt.isNull(iSid)) null else stmt.getLong(iSid).toInt(),
                                sendId = stmt.getLong(iSendId).toInt(),
                                receiverId = stmt.getLong(iReceiverId).toInt(),
                                content = stmt.getText(iContent),
                                type = TypeConverters.parseType(stmt.getText(iType)),
                                contentTime = stmt.getText(iContentTime),
                                readState = stmt.getLong(iReadState).toInt(),
                                isUndo = stmt.getLong(iIsUndo).toInt(),
                                grouped = stmt.getText(iGrouped),
                                pid = if (stmt.isNull(iPid)) null else stmt.getLong(iPid).toInt(),
                                at = ListConverter.parseList(stmt.getText(iAt)),
                            )
                        )
                    }
                } finally {
                    // This runs even when mapping a row throws, so the prepared statement is
                    // always closed.
                    stmt.close()
                }
                return result
            }

            else -> {
                // Single-value query: the first row's value, or 0 when there is no row.
                query.getBindingFunction().invoke(arg as SQLiteStatement)
                return if (arg.step()) arg.getInt(0) else 0
            }
        }
    }
}
