/*
 * Runs one of seven branches of SQL against the SQLiteConnection passed to invoke, picked by the
 * limit value given to the constructor. Branches 0 to 2 write primaryId into one flag column of
 * the friend_entity_tab row whose friendId is userId, and return Unit. Branches 3 and 4 look up
 * the row that links primaryId and userId in either column order, and return a FriendEntity or
 * null. Branch 5 returns a Boolean existence check, and any other value returns an Int sid read
 * from message_entity_tab. Each statement is prepared, stepped and closed within one call, so an
 * instance keeps no database state between calls.
 */
package app.message.query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.chat.model.FriendEntity

/**
 * primaryId and userId are bound as statement parameters; limit only selects the branch and is
 * never bound.
 */
class FriendDaoAction(
    val primaryId: Int,
    val userId: Int,
    val limit: Int
) : (Any?) -> Any? {

    /**
     * Every branch casts o to SQLiteConnection, so a different argument fails the cast.
     */
    override fun invoke(o: Any?): Any? = when (limit) {
        0 -> {
            val _connection = o as SQLiteConnection
            // isTop takes primaryId as its new value on the row whose friendId equals userId; if
            // no row matches, the table is left unchanged and no error is raised.
            val _stmt = _connection.prepare("UPDATE friend_entity_tab SET isTop = ? WHERE friendId = ?")
            try {
                var _argIndex = 1
                // Binding order follows the SQL: parameter 1 is the new flag value and parameter 2
                // is the friendId.
                _stmt.bindLong(_argIndex, primaryId.toLong())
                 _argIndex = 2
                _stmt.bindLong(_argIndex, userId.toLong())
                _stmt.step()
            }
            finally {
                _stmt.close()
            }
            Unit
        }

        1 -> {
            val _connection = o as SQLiteConnection
            // Same shape as branch 0, but this branch writes the isNotice column.
            val _stmt = _connection.prepare("UPDATE friend_entity_tab SET isNotice = ? WHERE friendId = ?")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, primaryId.toLong())
                 _argIndex = 2
                _stmt.bindLong(_argIndex, userId.toLong())
                _stmt.step()
            }
            finally {
                _stmt.close()
            }
            Unit
        }

        2 -> {
            val _connection = o as SQLiteConnection
            // Same shape as branches 0 and 1, writing the verifyUser column.
            val _stmt = _connection.prepare("\n    UPDATE friend_entity_tab \n    SET verifyUser = ?\n    WHERE friendId = ?\n    ")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, primaryId.toLong())
                 _argIndex = 2
                _stmt.bindLong(_argIndex, userId.toLong())
                _stmt.step()
            }
            finally {
                _stmt.close()
            }
            Unit
        }

        3 -> {
            val _connection = o as SQLiteConnection
            // The two OR clauses match the pair in either order. A row stored as userA 5 and userB
            // 9 is found for primaryId 5 with userId 9, and also for primaryId 9 with userId 5.
            // LIMIT 1 keeps the first match.
            val _stmt = _connection.prepare("\n    SELECT * FROM friend_entity_tab \n    WHERE (userA = ? AND userB = ?) \n       OR (userA = ? AND userB = ?) \n    LIMIT 1\n")
            try {
                var _argIndex = 1
                // Parameters 1 and 4 take primaryId and parameters 2 and 3 take userId, which
                // matches the swapped order of the second clause.
                _stmt.bindLong(_argIndex, primaryId.toLong())
                 _argIndex = 2
                _stmt.bindLong(_argIndex, userId.toLong())
                 _argIndex = 3
                _stmt.bindLong(_argIndex, userId.toLong())
                 _argIndex = 4
                _stmt.bindLong(_argIndex, primaryId.toLong())
                val _cursorIndexOfFriendId = getColumnIndexOrThrow(_stmt, "friendId")
                val _cursorIndexOfUserA = getColumnIndexOrThrow(_stmt, "userA")
                val _cursorIndexOfUserB = getColumnIndexOrThrow(_stmt, "userB")
                val _cursorIndexOfIsTop = getColumnIndexOrThrow(_stmt, "isTop")
                val _cursorIndexOfIsNotice = getColumnIndexOrThrow(_stmt, "isNotice")
                val _cursorIndexOfVerifyUser = getColumnIndexOrThrow(_stmt, "verifyUser")
                val _cursorIndexOfRemarkA = getColumnIndexOrThrow(_stmt, "remarkA")
                val _cursorIndexOfRemarkB = getColumnIndexOrThrow(_stmt, "remarkB")
                val _cursorIndexOfSendTime = getColumnIndexOrThrow(_stmt, "sendTime")
                val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "updateTime")
                val _cursorIndexOfChatGroup = getColumnIndexOrThrow(_stmt, "chatGroup")
                val _result: FriendEntity?
                if (_stmt.step()) {
                    val _tmpFriendId: Int
                    _tmpFriendId = _stmt.getLong(_cursorIndexOfFriendId).toInt()
                    val _tmpUserA: Int
                    _tmpUserA = _stmt.getLong(_cursorIndexOfUserA).toInt()
                    val _tmpUserB: Int
                    _tmpUserB = _stmt.getLong(_cursorIndexOfUserB).toInt()
                    val _tmpIsTop: Int
                    _tmpIsTop = _stmt.getLong(_cursorIndexOfIsTop).toInt()
                    val _tmpIsNotice: Int
                    _tmpIsNotice = _stmt.getLong(_cursorIndexOfIsNotice).toInt()
                    val _tmpVerifyUser: Int
                    _tmpVerifyUser = _stmt.getLong(_cursorIndexOfVerifyUser).toInt()
                    val _tmpRemarkA: String?
                    if (_stmt.isNull(_cursorIndexOfRemarkA)) {
                        _tmpRemarkA = null
                    } else {
                        _tmpRemarkA = _stmt.getText(_cursorIndexOfRemarkA)
                    }
                    val _tmpRemarkB: String?
                    if (_stmt.isNull(_cursorIndexOfRemarkB)) {
                        _tmpRemarkB = null
                    } else {
                        _tmpRemarkB = _stmt.getText(_cursorIndexOfRemarkB)
                    }
                    val _tmpSendTime: Long
                    // sendTime and updateTime stay Long, while the id and flag columns are
                    // narrowed to Int.
                    _tmpSendTime = _stmt.getLong(_cursorIndexOfSendTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_cursorIndexOfUpdateTime)
                    val _tmpChatGroup: String
                    _tmpChatGroup = _stmt.getText(_cursorIndexOfChatGroup)
                    _result = FriendEntity(_tmpFriendId,_tmpUserA,_tmpUserB,_tmpIsTop,_tmpIsNotice,_tmpVerifyUser,_tmpRemarkA,_tmpRemarkB,_tmpSendTime,_tmpUpdateTime,_tmpChatGroup)
                } else {
                    _result = null
                }
                // The branch takes the value of the try expression; finally runs after that value
                // is computed, so closing the statement does not change the returned entity.
                _result
            }
            finally {
                _stmt.close()
            }
        }

        4 -> {
            val _connection = o as SQLiteConnection
            // Runs the same lookup as branch 3, with the same bindings and the same kind of
            // result.
            val _stmt = _connection.prepare("\n    SELECT * FROM friend_entity_tab \n    WHERE (userA = ? AND userB = ?) \n       OR (userA = ? AND userB = ?) \n    LIMIT 1\n")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, primaryId.toLong())
                 _argIndex = 2
                _stmt.bindLong(_argIndex, userId.toLong())
                 _argIndex = 3
                _stmt.bindLong(_argIndex, userId.toLong())
                 _argIndex = 4
                _stmt.bindLong(_argIndex, primaryId.toLong())
                val _cursorIndexOfFriendId = getColumnIndexOrThrow(_stmt, "friendId")
                val _cursorIndexOfUserA = getColumnIndexOrThrow(_stmt, "userA")
                val _cursorIndexOfUserB = getColumnIndexOrThrow(_stmt, "userB")
                val _cursorIndexOfIsTop = getColumnIndexOrThrow(_stmt, "isTop")
                val _cursorIndexOfIsNotice = getColumnIndexOrThrow(_stmt, "isNotice")
                val _cursorIndexOfVerifyUser = getColumnIndexOrThrow(_stmt, "verifyUser")
                val _cursorIndexOfRemarkA = getColumnIndexOrThrow(_stmt, "remarkA")
                val _cursorIndexOfRemarkB = getColumnIndexOrThrow(_stmt, "remarkB")
                val _cursorIndexOfSendTime = getColumnIndexOrThrow(_stmt, "sendTime")
                val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "updateTime")
                val _cursorIndexOfChatGroup = getColumnIndexOrThrow(_stmt, "chatGroup")
                val _result: FriendEntity?
                if (_stmt.step()) {
                    val _tmpFriendId: Int
                    _tmpFriendId = _stmt.getLong(_cursorIndexOfFriendId).toInt()
                    val _tmpUserA: Int
                    _tmpUserA = _stmt.getLong(_cursorIndexOfUserA).toInt()
                    val _tmpUserB: Int
                    _tmpUserB = _stmt.getLong(_cursorIndexOfUserB).toInt()
                    val _tmpIsTop: Int
                    _tmpIsTop = _stmt.getLong(_cursorIndexOfIsTop).toInt()
                    val _tmpIsNotice: Int
                    _tmpIsNotice = _stmt.getLong(_cursorIndexOfIsNotice).toInt()
                    val _tmpVerifyUser: Int
                    _tmpVerifyUser = _stmt.getLong(_cursorIndexOfVerifyUser).toInt()
                    val _tmpRemarkA: String?
                    if (_stmt.isNull(_cursorIndexOfRemarkA)) {
                        _tmpRemarkA = null
                    } else {
                        _tmpRemarkA = _stmt.getText(_cursorIndexOfRemarkA)
                    }
                    val _tmpRemarkB: String?
                    if (_stmt.isNull(_cursorIndexOfRemarkB)) {
                        _tmpRemarkB = null
                    } else {
                        _tmpRemarkB = _stmt.getText(_cursorIndexOfRemarkB)
                    }
                    val _tmpSendTime: Long
                    _tmpSendTime = _stmt.getLong(_cursorIndexOfSendTime)
                    val _tmpUpdateTime: Long
                    _tmpUpdateTime = _stmt.getLong(_cursorIndexOfUpdateTime)
                    val _tmpChatGroup: String
                    _tmpChatGroup = _stmt.getText(_cursorIndexOfChatGroup)
                    _result = FriendEntity(_tmpFriendId,_tmpUserA,_tmpUserB,_tmpIsTop,_tmpIsNotice,_tmpVerifyUser,_tmpRemarkA,_tmpRemarkB,_tmpSendTime,_tmpUpdateTime,_tmpChatGroup)
                } else {
                    _result = null
                }
                _result
            }
            finally {
                _stmt.close()
            }
        }

        5 -> {
            val _connection = o as SQLiteConnection
            // EXISTS gives 1 when some row links the pair in either order and has a verifyUser
            // that is neither primaryId nor -1, and 0 otherwise. For primaryId 5, a row with
            // verifyUser 9 counts, while a row with 5 or -1 does not.
            val _stmt = _connection.prepare("\n    SELECT EXISTS(\n        SELECT 1 FROM friend_entity_tab \n        WHERE (\n            (userA = ? AND userB = ?) \n            OR \n            (userA = ? AND userB = ?)\n        )\n        AND verifyUser != ?\n        AND verifyUser != -1\n    )\n")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, primaryId.toLong())
                 _argIndex = 2
                _stmt.bindLong(_argIndex, userId.toLong())
                 _argIndex = 3
                _stmt.bindLong(_argIndex, userId.toLong())
                 _argIndex = 4
                _stmt.bindLong(_argIndex, primaryId.toLong())
                 _argIndex = 5
                // The fifth parameter reuses primaryId for the verifyUser != ? comparison.
                _stmt.bindLong(_argIndex, primaryId.toLong())
                val _result: Boolean
                if (_stmt.step()) {
                    val _tmp: Int
                    // Column 0 holds the EXISTS value, and any nonzero number becomes true; if
                    // step returns false, the result is false.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            }
            finally {
                _stmt.close()
            }
        }

        else -> {
            val _connection = o as SQLiteConnection
            // Picks the largest non-null sid among messages sent by primaryId to userId whose
            // readState is not 1. A NULL readState also fails the != test in SQL, so those rows
            // are skipped.
            val _stmt = _connection.prepare("\n    SELECT sid \n    FROM message_entity_tab\n    WHERE \n        sendId = ? \n        AND receiverId = ?\n        And readState !=1\n        AND (sid IS NOT NULL)\n    ORDER BY sid DESC\n    LIMIT 1\n    ")
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, primaryId.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, userId.toLong())
                val _result: Int
                if (_stmt.step()) {
                    // The single selected column sits at index 0.
                    _result = _stmt.getLong(0).toInt()
                } else {
                    // When no message matches, the result is 0.
                    _result = 0
                }
                _result
            }
            finally {
                _stmt.close()
            }
        }
    }
}
