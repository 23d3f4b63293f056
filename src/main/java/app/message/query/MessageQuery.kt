package app.message.query

import app.channel.CursorUtil
import app.chat.converters.MessageType
import app.chat.model.MessageEntity
import app.converters.ListConverter
import app.coroutines.QueryArgs
import app.sqlite.SqliteConnection
import app.sqlite.SqliteStatement

// Maps row columns by name, so the SQL column order doesn't need to match
// the MessageEntity field order.
class MessageQuery private constructor(
    @JvmField val query: QueryArgs,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kind 3 takes the single-value branch of invoke, so the argument must be a SqliteStatement.
     */
    constructor(query: QueryArgs) : this(query, 3)

    @Suppress("UNUSED_PARAMETER")
    constructor(query: QueryArgs, dao: MessageDao, kind: Int) : this(query, kind)

    override fun invoke(arg: Any?): Any? {
        // Kinds 0 to 2 expect a SqliteConnection and return a list of rows. Every other kind
        // expects a SqliteStatement and returns an Int. Passing the wrong argument type throws
        // ClassCastException.
        return when (kind) {
            0, 1, 2 -> {
                val stmt = (arg as SqliteConnection).prepare(query.sql)
                // Parameters must be bound before the first moveToNext.
                query.binder.invoke(stmt)
                val result = ArrayList<MessageEntity>()
                try {
                    // Column indices are looked up once per query rather than once per row.
                    val iMid = CursorUtil.getColumnIndex(stmt, "mid")
                    val iSid = CursorUtil.getColumnIndex(stmt, "sid")
                    val iSendId = CursorUtil.getColumnIndex(stmt, "sendId")
                    val iReceiverId = CursorUtil.getColumnIndex(stmt, "receiverId")
                    val iContent = CursorUtil.getColumnIndex(stmt, "content")
                    val iType = CursorUtil.getColumnIndex(stmt, "type")
                    val iContentTime = CursorUtil.getColumnIndex(stmt, "contentTime")
                    val iReadState = CursorUtil.getColumnIndex(stmt, "readState")
                    val iIsUndo = CursorUtil.getColumnIndex(stmt, "isUndo")
                    val iGrouped = CursorUtil.getColumnIndex(stmt, "grouped")
                    val iPid = CursorUtil.getColumnIndex(stmt, "pid")
                    val iAt = CursorUtil.getColumnIndex(stmt, "at")
                    while (stmt.moveToNext()) {
                        // Integer columns are read as Long and narrowed with toInt, which keeps
                        // only the low 32 bits, so 4294967297 becomes 1. Only mid, sid and pid are
                        // checked for null.
                        result.add(
                            MessageEntity(
                                mid = if (stmt.isNull(iMid)) null else stmt.getLong(iMid).toInt(),
                                sid = if (stmt.isNull(iSid)) null else stmt.getLong(iSid).toInt(),
                                sendId = stmt.getLong(iSendId).toInt(),
                                receiverId = stmt.getLong(iReceiverId).toInt(),
                                content = stmt.getString(iContent),
                                type = MessageType.parseType(stmt.getString(iType)),
                                contentTime = stmt.getString(iContentTime),
                                readState = stmt.getLong(iReadState).toInt(),
                                isUndo = stmt.getLong(iIsUndo).toInt(),
                                grouped = stmt.getString(iGrouped),
                                pid = if (stmt.isNull(iPid)) null else stmt.getLong(iPid).toInt(),
                                at = ListConverter.toList(stmt.getString(iAt)),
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
                query.binder.invoke(arg as SqliteStatement)
                return if (arg.moveToNext()) arg.getInt() else 0
            }
        }
    }
}
