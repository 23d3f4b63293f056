/*
 * Runs one of two fixed SQL statements on the SQLiteConnection passed to invoke, picked by the
 * kind that the chosen constructor set. With kind 0 it rewrites the remark columns of one
 * friend_entity_tab row and returns Unit. With any other kind it reads message_entity_tab rows,
 * newest first, and returns them as an ArrayList of MessageEntity. The constructor arguments are
 * stored once and bound as statement parameters on every call, so the same instance can be invoked
 * more than once. Each statement is prepared, stepped and closed within a single invoke call.
 */
package app.message.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import converter.TypeConverters
import app.chat.model.MessageEntity
import app.converter.ListConverter
import app.message.type.MessageType

/**
 * The constructor fixes kind: the first constructor sets 0 (remark update), the second sets 1
 * (message query). invoke expects o to be a SQLiteConnection; anything else fails the cast.
 */
class ChatQueryAction : (Any?) -> Any? {
    /**
     * Picks the branch of invoke: 0 runs the remark update, and any other value runs the message
     * query.
     */
    val kind: Int
    val targetId: Int
    val limit: String
    val userId: Int

    constructor(targetId: Int, userId: Int, limit: String) {
        kind = 0
        this.targetId = targetId
        this.limit = limit
        this.userId = userId
    }

    constructor(limit: String, scope: MessageDatabase, targetId: Int, userId: Int) {
        kind = 1
        this.limit = limit
        this.targetId = targetId
        this.userId = userId
    }

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val _connection = o as SQLiteConnection
            // remarkA is set when userB equals the first bound id, and remarkB is set when userA
            // equals it; otherwise each column is written back with its own value, so a row where
            // neither side matches stays as it was. The row is picked by friendId, which is bound
            // from userId.
            val _stmt = _connection.prepare("\n    UPDATE friend_entity_tab \n    SET \n        remarkA = CASE WHEN userB = ? THEN ? ELSE remarkA END,\n        remarkB = CASE WHEN userA = ? THEN ? ELSE remarkB END\n    WHERE friendId = ?\n")
            try {
                var _argIndex = 1
                // Parameters 1 and 3 both take targetId, and parameters 2 and 4 both take limit,
                // because each CASE needs its own copy of the id and of the new text.
                _stmt.bindLong(_argIndex, targetId.toLong())
                 _argIndex = 2
                _stmt.bindText(_argIndex, limit)
                 _argIndex = 3
                _stmt.bindLong(_argIndex, targetId.toLong())
                 _argIndex = 4
                _stmt.bindText(_argIndex, limit)
                 _argIndex = 5
                _stmt.bindLong(_argIndex, userId.toLong())
                // One step runs the UPDATE; its return value is not checked because no rows come
                // back.
                _stmt.step()
            }
            finally {
                _stmt.close()
            }
            Unit
        }

        else -> {
            val _connection = o as SQLiteConnection
            // grouped is matched against limit, rows with type usys and receiverId targetId are
            // left out, and userId caps the row count. Ties on contentTime are ordered by mid, so
            // rows with the same time still come back in a fixed order.
            val _stmt = _connection.prepare("\n        SELECT * FROM message_entity_tab\n        WHERE grouped = ?\n          AND NOT (type = ? AND receiverId = ?)\n        ORDER BY contentTime DESC, mid DESC\n        LIMIT ?\n    ")
            val _result = ArrayList<MessageEntity>()
            try {
                var _argIndex = 1
                _stmt.bindText(_argIndex, limit)
                 _argIndex = 2
                _stmt.bindText(_argIndex, "usys")
                // 占位符2：排除的type值
                 _argIndex = 3
                _stmt.bindLong(_argIndex, targetId.toLong())
                // 占位符3：关联的receiverId值
                _argIndex = 4
                // LIMIT takes userId as its count; SQLite treats a negative LIMIT as no upper
                // bound.
                _stmt.bindLong(_argIndex, userId.toLong())
                // Column positions are looked up by name once, before stepping, so a missing
                // column throws before any row is read.
                val _cursorIndexOfMid = getColumnIndexOrThrow(_stmt, "mid")
                val _cursorIndexOfSid = getColumnIndexOrThrow(_stmt, "sid")
                val _cursorIndexOfSendId = getColumnIndexOrThrow(_stmt, "sendId")
                val _cursorIndexOfReceiverId = getColumnIndexOrThrow(_stmt, "receiverId")
                val _cursorIndexOfContent = getColumnIndexOrThrow(_stmt, "content")
                val _cursorIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                val _cursorIndexOfContentTime = getColumnIndexOrThrow(_stmt, "contentTime")
                val _cursorIndexOfReadState = getColumnIndexOrThrow(_stmt, "readState")
                val _cursorIndexOfIsUndo = getColumnIndexOrThrow(_stmt, "isUndo")
                val _cursorIndexOfGrouped = getColumnIndexOrThrow(_stmt, "grouped")
                val _cursorIndexOfPid = getColumnIndexOrThrow(_stmt, "pid")
                val _cursorIndexOfAt = getColumnIndexOrThrow(_stmt, "at")
                // Each true step is one row; the loop ends when step returns false, which leaves
                // an empty list if nothing matched.
                while (_stmt.step()) {
                    // mid, sid and pid may be NULL in storage and become Kotlin nulls; every other
                    // column is read as a non-null value.
                    val _tmpMid: Int?
                    if (_stmt.isNull(_cursorIndexOfMid)) {
                        _tmpMid = null
                    } else {
                        // Integer columns come back as Long and are narrowed with toInt, which
                        // keeps only the low 32 bits of a larger value.
                        _tmpMid = _stmt.getLong(_cursorIndexOfMid).toInt()
                    }
                    val _tmpSid: Int?
                    if (_stmt.isNull(_cursorIndexOfSid)) {
                        _tmpSid = null
                    } else {
                        _tmpSid = _stmt.getLong(_cursorIndexOfSid).toInt()
                    }
                    val _tmpSendId: Int
                    _tmpSendId = _stmt.getLong(_cursorIndexOfSendId).toInt()
                    val _tmpReceiverId: Int
                    _tmpReceiverId = _stmt.getLong(_cursorIndexOfReceiverId).toInt()
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_cursorIndexOfContent)
                    val _tmpType: MessageType
                    // The stored type text is turned into a MessageType by
                    // TypeConverters.parseType.
                    _tmpType = TypeConverters.parseType(_stmt.getText(_cursorIndexOfType))
                    val _tmpContentTime: String
                    _tmpContentTime = _stmt.getText(_cursorIndexOfContentTime)
                    val _tmpReadState: Int
                    _tmpReadState = _stmt.getLong(_cursorIndexOfReadState).toInt()
                    val _tmpIsUndo: Int
                    _tmpIsUndo = _stmt.getLong(_cursorIndexOfIsUndo).toInt()
                    val _tmpGrouped: String
                    _tmpGrouped = _stmt.getText(_cursorIndexOfGrouped)
                    val _tmpPid: Int?
                    if (_stmt.isNull(_cursorIndexOfPid)) {
                        _tmpPid = null
                    } else {
                        _tmpPid = _stmt.getLong(_cursorIndexOfPid).toInt()
                    }
                    val _tmpAt: List<Int>
                    val _tmp: String
                    // The at column holds text that ListConverter.parseList turns into the
                    // List<Int> stored on the entity.
                    _tmp = _stmt.getText(_cursorIndexOfAt)
                    _tmpAt = ListConverter.parseList(_tmp)
                    _result.add(MessageEntity(_tmpMid,_tmpSid,_tmpSendId,_tmpReceiverId,_tmpContent,_tmpType,_tmpContentTime,_tmpReadState,_tmpIsUndo,_tmpGrouped,_tmpPid,_tmpAt))
                }
            }
            finally {
                // Closing in finally releases the statement even when a column lookup or a
                // conversion throws.
                _stmt.close()
            }
            // The filled list becomes the result of invoke, typed as Any?.
            _result
        }
    }
}
