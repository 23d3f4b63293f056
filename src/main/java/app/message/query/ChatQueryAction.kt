package app.message.query

import app.channel.CursorUtil
import app.chat.model.MessageEntity
import app.chat.model2.MultiModeCallback
import app.converter.ListConverter
import app.message.type.AppStore
import app.message.type.MessageType
import app.sqlite.SqliteConnection

/**
 * The constructor fixes kind: the first constructor sets 0 (remark update), the second sets 1
 * (message query). invoke expects o to be a SqliteConnection; anything else fails the cast.
 */
class ChatQueryAction : (Any?) -> Any? {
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

    constructor(limit: String, scope: QueryScope, targetId: Int, userId: Int) {
        kind = 1
        val store: AppStore = MessageType.store
        this.limit = limit
        this.targetId = targetId
        this.userId = userId
    }

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val _connection = o as SqliteConnection
            // In this branch limit carries the remark text. remarkA is set where userB = targetId
            // and remarkB where userA = targetId, on the row whose friendId = userId; the other
            // remark is left unchanged.
            val _stmt = _connection.prepare("\n    UPDATE friend_entity_tab \n    SET \n        remarkA = CASE WHEN userB = ? THEN ? ELSE remarkA END,\n        remarkB = CASE WHEN userA = ? THEN ? ELSE remarkB END\n    WHERE friendId = ?\n")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, targetId.toLong())
                 _argIndex = 2
                _stmt.bindString(_argIndex, limit)
                 _argIndex = 3
                _stmt.bindLong(_argIndex, targetId.toLong())
                 _argIndex = 4
                _stmt.bindString(_argIndex, limit)
                 _argIndex = 5
                _stmt.bindLong(_argIndex, userId.toLong())
                // Stepping the statement runs the UPDATE; no row count is returned.
                _stmt.moveToNext()
            }
            finally {
                // The statement is closed even if binding or execution throws.
                _stmt.close()
            }
            Unit
        }

        else -> {
            val store: AppStore = MessageType.store
            val _connection = o as SqliteConnection
            // Rows with grouped = limit, minus type "usys" rows whose receiverId = targetId, come
            // back newest first, with ties broken by the higher mid. userId is bound as the LIMIT
            // row count.
            val _stmt = _connection.prepare("\n        SELECT * FROM message_entity_tab\n        WHERE grouped = ?\n          AND NOT (type = ? AND receiverId = ?)\n        ORDER BY contentTime DESC, mid DESC\n        LIMIT ?\n    ")
            val _result = ArrayList<MessageEntity>()
            try {
                var _argIndex = 1
                _stmt.bindString(_argIndex, limit)
                 _argIndex = 2
                _stmt.bindString(_argIndex, "usys")
                // 占位符2：排除的type值
                 _argIndex = 3
                _stmt.bindLong(_argIndex, targetId.toLong())
                // 占位符3：关联的receiverId值
                _argIndex = 4
                _stmt.bindLong(_argIndex, userId.toLong())
                // Column positions are looked up once, before the loop, rather than per row.
                val _cursorIndexOfMid = CursorUtil.columnIndexOf(_stmt, "mid")
                val _cursorIndexOfSid = CursorUtil.columnIndexOf(_stmt, "sid")
                val _cursorIndexOfSendId = CursorUtil.columnIndexOf(_stmt, "sendId")
                val _cursorIndexOfReceiverId = CursorUtil.columnIndexOf(_stmt, "receiverId")
                val _cursorIndexOfContent = CursorUtil.columnIndexOf(_stmt, "content")
                val _cursorIndexOfType = CursorUtil.columnIndexOf(_stmt, "type")
                val _cursorIndexOfContentTime = CursorUtil.columnIndexOf(_stmt, "contentTime")
                val _cursorIndexOfReadState = CursorUtil.columnIndexOf(_stmt, "readState")
                val _cursorIndexOfIsUndo = CursorUtil.columnIndexOf(_stmt, "isUndo")
                val _cursorIndexOfGrouped = CursorUtil.columnIndexOf(_stmt, "grouped")
                val _cursorIndexOfPid = CursorUtil.columnIndexOf(_stmt, "pid")
                val _cursorIndexOfAt = CursorUtil.columnIndexOf(_stmt, "at")
                while (_stmt.moveToNext()) {
                    // Only mid, sid and pid are null-checked; every other column is read as
                    // non-null.
                    val _tmpMid: Int?
                    if (_stmt.isNull(_cursorIndexOfMid)) {
                        _tmpMid = null
                    } else {
                        // The 64-bit column value is narrowed with toInt, which keeps only its low
                        // 32 bits.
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
                    _tmpContent = _stmt.getString(_cursorIndexOfContent)
                    val _tmpType: MessageType
                    // The stored type text is turned into a MessageType by
                    // MultiModeCallback.parseType.
                    _tmpType = MultiModeCallback.parseType(_stmt.getString(_cursorIndexOfType))
                    val _tmpContentTime: String
                    _tmpContentTime = _stmt.getString(_cursorIndexOfContentTime)
                    val _tmpReadState: Int
                    _tmpReadState = _stmt.getLong(_cursorIndexOfReadState).toInt()
                    val _tmpIsUndo: Int
                    _tmpIsUndo = _stmt.getLong(_cursorIndexOfIsUndo).toInt()
                    val _tmpGrouped: String
                    _tmpGrouped = _stmt.getString(_cursorIndexOfGrouped)
                    val _tmpPid: Int?
                    if (_stmt.isNull(_cursorIndexOfPid)) {
                        _tmpPid = null
                    } else {
                        _tmpPid = _stmt.getLong(_cursorIndexOfPid).toInt()
                    }
                    val _tmpAt: List<Int>
                    val _tmp: String
                    _tmp = _stmt.getString(_cursorIndexOfAt)
                    // The at column is stored as text and converted to a List<Int> by
                    // ListConverter.
                    _tmpAt = ListConverter.parseList(_tmp)
                    _result.add(MessageEntity(_tmpMid,_tmpSid,_tmpSendId,_tmpReceiverId,_tmpContent,_tmpType,_tmpContentTime,_tmpReadState,_tmpIsUndo,_tmpGrouped,_tmpPid,_tmpAt))
                }
            }
            finally {
                _stmt.close()
            }
            // The result is empty when no rows match.
            _result
        }
    }
}
