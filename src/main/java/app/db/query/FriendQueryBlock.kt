/*
 * Runs one of several fixed SQLite reads on a connection passed in at call time and maps the rows
 * into chat model objects. The object is built with an integer key and a branch number. invoke
 * picks the statement by branch, binds the key to every placeholder, reads the columns, and closes
 * the statement before returning. Depending on the branch, the result is a single friend, message
 * or user row (or null), a list of friend rows, a Boolean for unread presence, or home chat list
 * rows that combine friend, latest message, other user, unread count and hide state. Callers must
 * cast the Any? result to the type of the branch they asked for.
 */
package app.db.query

import androidx.room.util.getColumnIndex
import app.chat.model.FriendEntity
import app.chat.model.MessageEntity
import app.chat.model.UserEntity
import app.chat.model2.HomeChatListQueryResult
import app.converter.ListConverter
import app.message.query.MessageDatabase
import androidx.sqlite.SQLiteConnection
import converter.TypeConverters

/**
 * 按 [position] 分派：1-8 为好友、消息、用户表的查询
 */
class FriendQueryBlock(
    val db: Int,
    val position: Int
) : (Any?) -> Any? {

    constructor(db: Int, database: MessageDatabase, position: Int) : this(db, position)

    /**
     * db holds a different id depending on the branch: friendId (1), userId (2, 3, 6), message id
     * (4), receiver id (5), user id (7) or the server's message id (8). input must be a
     * SQLiteConnection, or the cast throws ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        // The when is the function's value. Each branch prepares its own statement, and its try
        // expression yields the mapped result. The finally block closes the statement even if a
        // getter, converter or constructor throws.
        return when (position) {
            1 -> {
                // Inside this branch, position names the bound friendId and shadows the property;
                // the when subject was already evaluated, so dispatch is unaffected.
                val position = db
                val connection = input as SQLiteConnection
                // Matches on friendId, and a single step reads at most the first matching row.
                val runned = connection.prepare("SELECT * FROM friend_entity_tab WHERE friendId = ? ")
                try {
                    // Placeholders are 1-based, and the Int key is widened to Long for binding.
                    runned.bindLong(1, position.toLong())
                    // Column indices are resolved by name once, before stepping, so the SELECT *
                    // column order does not matter here, unlike the position-based reads in branch
                    // 6.
                    val _columnIndexOfFriendId = getColumnIndex(runned, "friendId")
                    val _columnIndexOfUserA = getColumnIndex(runned, "userA")
                    val _columnIndexOfUserB = getColumnIndex(runned, "userB")
                    val _columnIndexOfIsTop = getColumnIndex(runned, "isTop")
                    val _columnIndexOfIsNotice = getColumnIndex(runned, "isNotice")
                    val _columnIndexOfVerifyUser = getColumnIndex(runned, "verifyUser")
                    val _columnIndexOfRemarkA = getColumnIndex(runned, "remarkA")
                    val _columnIndexOfRemarkB = getColumnIndex(runned, "remarkB")
                    val _columnIndexOfSendTime = getColumnIndex(runned, "sendTime")
                    val _columnIndexOfUpdateTime = getColumnIndex(runned, "updateTime")
                    val _columnIndexOfChatGroup = getColumnIndex(runned, "chatGroup")
                    // step() is true only when a row exists, so a missing friendId gives null
                    // instead of an exception.
                    if (runned.step()) {
                        // Integer columns are read as Long and narrowed with toInt(), which keeps
                        // only the low 32 bits. remarkA and remarkB are the only friend columns
                        // checked for NULL.
                        FriendEntity(
                            friendId = runned.getLong(_columnIndexOfFriendId).toInt(),
                            userA =   runned.getLong(_columnIndexOfUserA).toInt(),
                            userB =   runned.getLong(_columnIndexOfUserB).toInt(),
                            isTop =   runned.getLong(_columnIndexOfIsTop).toInt(),
                            isNotice =   runned.getLong(_columnIndexOfIsNotice).toInt(),
                            verifyUser =   runned.getLong(_columnIndexOfVerifyUser).toInt(),

                            remarkA =   if (runned.isNull(_columnIndexOfRemarkA)) null else runned.getText(_columnIndexOfRemarkA),
                            remarkB =   if (runned.isNull(_columnIndexOfRemarkB)) null else runned.getText(_columnIndexOfRemarkB),
                            sendTime =   runned.getLong(_columnIndexOfSendTime),
                            updateTime =   runned.getLong(_columnIndexOfUpdateTime),
                            chatGroup =   runned.getText(_columnIndexOfChatGroup)
                        )
                    } else {
                        null
                    }
                } finally {
                    runned.close()
                }
            }

            2 -> {
                val userId = db
                val connection = input as SQLiteConnection
                // Returns friend rows that have the key on either side of the pair, leaving out
                // rows whose verifyUser is -1. The leading and trailing newlines are only
                // whitespace to SQLite.
                val runned = connection.prepare(
                "\n" +
                "    SELECT * FROM friend_entity_tab \n" +
                "    WHERE (userA = ? OR userB = ?)\n" +
                "      AND verifyUser != -1\n"+

                            ""
                )


                try {
                    // The same id is bound twice, once for userA and once for userB. Example: key
                    // 5 matches rows (5, 9) and (9, 5) but not (7, 9).
                    runned.bindLong(1, userId.toLong())
                    runned.bindLong(2, userId.toLong())

                    val _columnIndexOfFriendId = getColumnIndex(runned, "friendId")
                    val _columnIndexOfUserA = getColumnIndex(runned, "userA")
                    val _columnIndexOfUserB = getColumnIndex(runned, "userB")
                    val _columnIndexOfIsTop = getColumnIndex(runned, "isTop")
                    val _columnIndexOfIsNotice = getColumnIndex(runned, "isNotice")
                    val _columnIndexOfVerifyUser = getColumnIndex(runned, "verifyUser")
                    val _columnIndexOfRemarkA = getColumnIndex(runned, "remarkA")
                    val _columnIndexOfRemarkB = getColumnIndex(runned, "remarkB")
                    val _columnIndexOfSendTime = getColumnIndex(runned, "sendTime")
                    val _columnIndexOfUpdateTime = getColumnIndex(runned, "updateTime")
                    val _columnIndexOfChatGroup = getColumnIndex(runned, "chatGroup")
                    // No matching rows give an empty ArrayList, not null.
                    ArrayList<FriendEntity>().apply {
                        while (runned.step()) {
                            val _item: FriendEntity = FriendEntity(
                                friendId = runned.getLong(_columnIndexOfFriendId).toInt(),
                                userA =   runned.getLong(_columnIndexOfUserA).toInt(),
                                userB =   runned.getLong(_columnIndexOfUserB).toInt(),
                                isTop =   runned.getLong(_columnIndexOfIsTop).toInt(),
                                isNotice =   runned.getLong(_columnIndexOfIsNotice).toInt(),
                                verifyUser =   runned.getLong(_columnIndexOfVerifyUser).toInt(),

                                remarkA =   if (runned.isNull(_columnIndexOfRemarkA)) null else runned.getText(_columnIndexOfRemarkA),

                                remarkB =   if (runned.isNull(_columnIndexOfRemarkB)) null else runned.getText(_columnIndexOfRemarkB),

                                sendTime =   runned.getLong(_columnIndexOfSendTime),

                                updateTime =   runned.getLong(_columnIndexOfUpdateTime),

                                chatGroup =   runned.getText(_columnIndexOfChatGroup)
                            )
                            add(_item)
                        }
                    }
                } finally {
                    runned.close()
                }
            }

            3 -> {
                val userId = db
                val connection = input as SQLiteConnection
                // Same match as branch 2 but without the verifyUser filter, so rows with
                // verifyUser -1 are included.
                val runned = connection.prepare("SELECT * FROM friend_entity_tab WHERE userA = ? OR userB = ?")
                try {
                    runned.bindLong(1, userId.toLong())
                    runned.bindLong(2, userId.toLong())
                    val _columnIndexOfFriendId = getColumnIndex(runned, "friendId")
                    val _columnIndexOfUserA = getColumnIndex(runned, "userA")
                    val _columnIndexOfUserB = getColumnIndex(runned, "userB")
                    val _columnIndexOfIsTop = getColumnIndex(runned, "isTop")
                    val _columnIndexOfIsNotice = getColumnIndex(runned, "isNotice")
                    val _columnIndexOfVerifyUser = getColumnIndex(runned, "verifyUser")
                    val _columnIndexOfRemarkA = getColumnIndex(runned, "remarkA")
                    val _columnIndexOfRemarkB = getColumnIndex(runned, "remarkB")
                    val _columnIndexOfSendTime = getColumnIndex(runned, "sendTime")
                    val _columnIndexOfUpdateTime = getColumnIndex(runned, "updateTime")
                    val _columnIndexOfChatGroup = getColumnIndex(runned, "chatGroup")
                    // Stays empty when nothing matches. The loop appends one FriendEntity per row
                    // in whatever order SQLite returns them, as the query has no ORDER BY.
                    val _result = mutableListOf<FriendEntity>()
                    while (runned.step()) {
                        val _item: FriendEntity
                        _item = FriendEntity(
                            friendId = runned.getLong(_columnIndexOfFriendId).toInt(),
                            userA =   runned.getLong(_columnIndexOfUserA).toInt(),
                            userB =   runned.getLong(_columnIndexOfUserB).toInt(),
                            isTop =   runned.getLong(_columnIndexOfIsTop).toInt(),
                            isNotice =   runned.getLong(_columnIndexOfIsNotice).toInt(),
                            verifyUser =   runned.getLong(_columnIndexOfVerifyUser).toInt(),

                            remarkA =   if (runned.isNull(_columnIndexOfRemarkA)) null else runned.getText(_columnIndexOfRemarkA),

                            remarkB =   if (runned.isNull(_columnIndexOfRemarkB)) null else runned.getText(_columnIndexOfRemarkB),

                            sendTime =   runned.getLong(_columnIndexOfSendTime),

                            updateTime =   runned.getLong(_columnIndexOfUpdateTime),

                            chatGroup =   runned.getText(_columnIndexOfChatGroup)
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    runned.close()
                }
            }

            4, 8 -> {
                val msgId = db
                val connection = input as SQLiteConnection
                // LIMIT 1 lets the statement stop at the first match. null means there is no
                // message with this mid (4) or server id (8).
                val runned = connection.prepare(if (position == 4) "SELECT * FROM message_entity_tab WHERE mid = ? LIMIT 1" else "SELECT * FROM message_entity_tab WHERE sid = ? LIMIT 1")
                try {
                    // The key is bound to mid for branch 4 and to sid for branch 8, and one column
                    // mapping serves both.
                    runned.bindLong(1, msgId.toLong())
                    val _columnIndexOfMid = getColumnIndex(runned, "mid")
                    val _columnIndexOfSid = getColumnIndex(runned, "sid")
                    val _columnIndexOfSendId = getColumnIndex(runned, "sendId")
                    val _columnIndexOfReceiverId = getColumnIndex(runned, "receiverId")
                    val _columnIndexOfContent = getColumnIndex(runned, "content")
                    val _columnIndexOfType = getColumnIndex(runned, "type")
                    val _columnIndexOfContentTime = getColumnIndex(runned, "contentTime")
                    val _columnIndexOfReadState = getColumnIndex(runned, "readState")
                    val _columnIndexOfIsUndo = getColumnIndex(runned, "isUndo")
                    val _columnIndexOfGrouped = getColumnIndex(runned, "grouped")
                    val _columnIndexOfPid = getColumnIndex(runned, "pid")
                    val _columnIndexOfAt = getColumnIndex(runned, "at")
                    if (runned.step()) {
                        // mid, sid and pid are the only message columns checked for NULL, and they
                        // become null Int values. The other integer and text columns are read
                        // directly.
                        val _tmpMid: Int?
                        if (runned.isNull(_columnIndexOfMid)) {
                            _tmpMid = null
                        } else {
                            _tmpMid = runned.getLong(_columnIndexOfMid).toInt()
                        }
                        val _tmpSid: Int?
                        if (runned.isNull(_columnIndexOfSid)) {
                            _tmpSid = null
                        } else {
                            _tmpSid = runned.getLong(_columnIndexOfSid).toInt()
                        }

                        val _tmpPid: Int?
                        if (runned.isNull(_columnIndexOfPid)) {
                            _tmpPid = null
                        } else {
                            _tmpPid = runned.getLong(_columnIndexOfPid).toInt()
                        }

                        // type and at are stored as text and go through TypeConverters.parseType
                        // and ListConverter.parseList to become model values.
                        MessageEntity(
                            mid = _tmpMid,
                            sid = _tmpSid,
                            sendId =   runned.getLong(_columnIndexOfSendId).toInt(),
                            receiverId =   runned.getLong(_columnIndexOfReceiverId).toInt(),
                            content =   runned.getText(_columnIndexOfContent),
                            type =   TypeConverters.parseType(runned.getText(_columnIndexOfType)),
                            contentTime =   runned.getText(_columnIndexOfContentTime),
                            readState =   runned.getLong(_columnIndexOfReadState).toInt(),
                            isUndo =   runned.getLong(_columnIndexOfIsUndo).toInt(),
                            grouped =   runned.getText(_columnIndexOfGrouped),
                            pid = _tmpPid,
                            at =   ListConverter.parseList(runned.getText(_columnIndexOfAt))
                        )
                    } else {
                        null
                    }
                } finally {
                    runned.close()
                }
            }

            5 -> {
                val receiverId = db
                val connection = input as SQLiteConnection
                // The outer EXISTS yields 1 when some friend row has the key on a side that is not
                // muted, and that row's chatGroup holds a message to the key whose readState is
                // not 1. isNotice 3 mutes both sides, 1 mutes only userA and 2 mutes only userB.
                // Example: key 5 as userB with isNotice 1 still counts, but with isNotice 2 it
                // does not.
                val runned = connection.prepare(
                "\n" +
                        "            SELECT EXISTS (\n" +
                        "                SELECT 1\n" +
                        "                FROM friend_entity_tab AS f\n" +
                        "                WHERE\n" +
                        "                   -- 1. 首先，找到所有与当前用户相关，且未被当前用户免打扰的好友关系\n" +
                        "                    (\n" +
                        "                        (f.userA = ? AND f.isNotice NOT IN (1, 3)) OR\n" +
                        "                        (f.userB = ? AND f.isNotice NOT IN (2, 3))\n" +
                        "                    )\n" +
                        "                    -- 2. 然后，对于上面筛选出的每一个“有效”会话，检查消息表中是否存在对应的未读消息\n" +
                        "                    AND EXISTS (\n" +
                        "                        SELECT 1\n" +
                        "                        FROM message_entity_tab AS m\n" +
                        "                        WHERE\n" +
                        "                            m.grouped = f.chatGroup\n" +
                        "                            AND m.receiverId = ?\n" +
                        "                           AND m.readState !=1\n" +
                        "                        LIMIT 1\n" +
                        "                    )\n" +
                        "                LIMIT 1\n" +
                        "            )\n" +
                        "        ")


                try {
                    // All three placeholders take the receiver id: userA, userB and the inner
                    // message receiverId.
                    runned.bindLong(1, receiverId.toLong())
                    runned.bindLong(2, receiverId.toLong())
                    runned.bindLong(3, receiverId.toLong())

                    // SELECT EXISTS produces one row whose column 0 holds 1 or 0, which is turned
                    // into a Boolean here.
                    if (runned.step()) {
                        runned.getLong(0).toInt() != 0
                    } else {
                        false
                    }
                } finally {
                    runned.close()
                }
            }



            6 -> {
                val userId = db
                val connection = input as SQLiteConnection
                // Builds the home chat list with one row per friend row containing the key. Each
                // row carries the latest message of its chat group that the key sent or received
                // (newest contentTime, then highest mid), the other user's profile, the count of
                // unread incoming messages and a hide flag from chat_group_hide_tab. Rows are
                // sorted pinned first, then by latest message contentTime and mid, newest first.
                val runned = connection.prepare("""
    SELECT


 -- 好友关系信息
        f.friendId           AS friend_friendId,
        f.userA              AS friend_userA,
        f.userB              AS friend_userB,
        f.isTop              AS friend_isTop,
        f.isNotice           AS friend_isNotice,
        f.verifyUser         AS friend_verifyUser,
        f.remarkA            AS friend_remarkA,
        f.remarkB            AS friend_remarkB,
        f.sendTime           AS friend_sendTime,
        f.updateTime         AS friend_updateTime,
        f.chatGroup          AS friend_chatGroup,

        -- 最新消息
        m.mid                 AS last_mid,
        m.sid                 AS last_sid,
        m.sendId              AS last_sendId,
        m.receiverId          AS last_receiverId,
        m.content             AS last_content,
        m.type                AS last_type,
        m.contentTime         AS last_contentTime,
        m.readState               AS last_readState,
        m.isUndo              AS last_isUndo,
        m.grouped             AS last_grouped,
        m.pid                 AS last_pid,
        m.at                  AS last_at,

        -- 对方用户信息（user_ 前缀）
        u.userId              AS user_userId,
        u.showId              AS user_showId,
        u.name                AS user_name,
        u.avatar              AS user_avatar,
        u.motto               AS user_motto,
        u.role                AS user_role,
        u.certification       AS user_certification,

        -- 未读数量
        IFNULL(unread.unreadCount, 0) AS unreadSum,

        -- 是否隐藏（删除记录存在且删除时间 >= 最新消息时间，则视为隐藏）
        CASE
            WHEN d.deleteTime IS NOT NULL THEN
                CASE
                    WHEN m.contentTime IS NULL THEN 1
                    WHEN d.deleteTime >= m.contentTime THEN 1
                    ELSE 0
                END
            ELSE 0
        END AS isHide

       FROM (
            SELECT * FROM friend_entity_tab
            WHERE ? IN (userA, userB)
       ) AS f


    -- 最新消息（按时间+id取最新一条）
    LEFT JOIN message_entity_tab m
        ON m.mid = (
            SELECT mid
            FROM message_entity_tab
            WHERE grouped = f.chatGroup
              AND (sendId = ? OR receiverId = ?)
            ORDER BY contentTime DESC, mid DESC
            LIMIT 1
        )

    -- 对方用户信息（根据谁不是当前用户来判断）
    LEFT JOIN user_entity_tab u
        ON u.userId = CASE
            WHEN f.userA = ? THEN f.userB
            ELSE f.userA
        END

    -- 未读数（组内对方发来的未读消息）
    LEFT JOIN (
        SELECT grouped, COUNT(*) AS unreadCount
        FROM message_entity_tab
        WHERE receiverId = ?
          AND sendId != ?
          AND readState = 0
        GROUP BY grouped
    ) AS unread ON unread.grouped = f.chatGroup

    -- 删除表
    LEFT JOIN chat_group_hide_tab d
        ON d.groupId = f.chatGroup AND d.userId = ?

    ORDER BY
    CASE
        WHEN f.isTop = 3 THEN 1
        WHEN f.isTop = 0 THEN 0
        WHEN f.isTop = 1 AND f.userA = ? THEN 1
        WHEN f.isTop = 2 AND f.userB = ? THEN 1
    ELSE 0
        END DESC,
    m.contentTime DESC,
    m.mid DESC
    """)

                try {
                    // Nine placeholders all take the key, in the order they appear in the SQL
                    // text, so adding or moving one means renumbering these binds. Binding 1 is
                    // the friend filter ? IN (userA, userB).
                    runned.bindLong(1, userId.toLong())
                    // Bindings 2 and 3 limit the latest-message subquery to messages the key sent
                    // or received within the friend row's chatGroup.
                    runned.bindLong(2, userId.toLong())
                    runned.bindLong(3, userId.toLong())
                    // Binding 4 feeds the other-user CASE. With key 5, pair (5, 9) looks up user
                    // 9, and pair (9, 5) also looks up user 9, because any row whose userA is not
                    // the key takes userA.
                    runned.bindLong(4, userId.toLong())
                    // Bindings 5 and 6 make the unread count include only messages received by the
                    // key and not sent by it.
                    runned.bindLong(5, userId.toLong())
                    runned.bindLong(6, userId.toLong())
                    // Binding 7 picks the hide row belonging to the key for this chat group.
                    runned.bindLong(7, userId.toLong())
                    // Bindings 8 and 9 drive the pin rule in ORDER BY: isTop 3 pins for both
                    // users, 1 pins only for userA, 2 only for userB, and 0 for nobody. Example:
                    // key 5 as userA with isTop 1 sorts to the top, while key 5 as userB with
                    // isTop 1 does not.
                    runned.bindLong(8, userId.toLong())
                    runned.bindLong(9, userId.toLong())

                    val result = mutableListOf<HomeChatListQueryResult>()
                    while (runned.step()) {
                        // Columns are read by position, so these indices must follow the SELECT
                        // list: 0-10 friend, 11-22 latest message, 23-29 other user, 30 unreadSum,
                        // 31 isHide. A LEFT JOIN with no match fills its columns with NULL. For
                        // that reason lastMsg is null only when all of 11-22 are NULL, and user is
                        // null only when all of 23-29 are NULL, for example when the other user
                        // has no row in user_entity_tab.
                        val friend = FriendEntity(
                            friendId = runned.getLong(0).toInt(),
                            userA = runned.getLong(1).toInt(),
                            userB = runned.getLong(2).toInt(),
                            isTop = runned.getLong(3).toInt(),
                            isNotice = runned.getLong(4).toInt(),
                            verifyUser = runned.getLong(5).toInt(),
                            remarkA = if (runned.isNull(6)) null else runned.getText(6),
                            remarkB = if (runned.isNull(7)) null else runned.getText(7),
                            sendTime = runned.getLong(8),
                            updateTime = runned.getLong(9),
                            chatGroup = runned.getText(10)
                        )

                        // 封装最新消息（注意：消息可能为空）
                        val lastMsg = if (runned.isNull(11) && runned.isNull(12) && runned.isNull(13)&&
                            runned.isNull(14)&& runned.isNull(15)&& runned.isNull(16)&&
                            runned.isNull(17)&& runned.isNull(18)&& runned.isNull(19)&&
                            runned.isNull(20)&&runned.isNull(21)&&runned.isNull(22)
                        ) null
                        else MessageEntity(
                            mid = if (runned.isNull(11)) null else runned.getLong(11).toInt(),
                            sid = if (runned.isNull(12)) null else runned.getLong(12).toInt(),
                            sendId = runned.getLong(13).toInt(),
                            receiverId = runned.getLong(14).toInt(),
                            content = runned.getText(15),
                            type =  TypeConverters.parseType(runned.getText(16)),
                            contentTime = runned.getText(17),
                            readState = runned.getLong(18).toInt(),
                            isUndo = runned.getLong(19).toInt(),
                            grouped = runned.getText(20),
                            pid = if (runned.isNull(21)) null else runned.getLong(21).toInt(),
                            at = ListConverter.parseList(runned.getText(22))
                        )

                        // 封装对方用户信息（可能为空）
                        val user = if (runned.isNull(23) && runned.isNull(24) && runned.isNull(25)&&
                            runned.isNull(26)&& runned.isNull(27)&& runned.isNull(28)&&
                            runned.isNull(29)) null
                        else UserEntity(
                            userId = runned.getLong(23).toInt(),
                            showId = runned.getLong(24).toInt(),
                            certification = runned.getLong(29).toInt(),
                            name = runned.getText(25),
                            avatar = runned.getText(26),
                            motto = runned.getText(27),
                            role = runned.getText(28)

                        )

                        // unreadSum counts messages in the group sent to the key by someone else
                        // with readState 0. IFNULL turns a group with no such message into 0, so
                        // this read never meets NULL.
                        val unreadSum = runned.getLong(30).toInt()
                        // isHide is 1 when a hide row exists for this group and key and either
                        // there is no latest message or deleteTime is at least its contentTime.
                        // Example: a deleteTime equal to the last contentTime hides the chat,
                        // while a message with a later contentTime shows it again.
                        val isHide = runned.getLong(31).toInt() != 0

                        // Friend rows with no message or no known user are still returned, with
                        // those parts null.
                        val firstData = HomeChatListQueryResult(friend, lastMsg,user, unreadSum, isHide)

                        result += firstData


                    }
                    // Empty when the key belongs to no friend row.
                    result

                } finally {
                    runned.close()

                }
            }


            7 -> {
                val uid = db
                val connection = input as SQLiteConnection
                // Looks up one user by userId, and no row gives null. userId, showId and
                // certification are narrowed to Int, and the text columns are read without a NULL
                // check.
                val runned = connection.prepare("SELECT * FROM user_entity_tab WHERE userId = ? LIMIT 1")
                try {
                    runned.bindLong(1, uid.toLong())
                    val _columnIndexOfUserId = getColumnIndex(runned, "userId")
                    val _columnIndexOfShowId = getColumnIndex(runned, "showId")
                    val _columnIndexOfName = getColumnIndex(runned, "name")
                    val _columnIndexOfAvatar = getColumnIndex(runned, "avatar")
                    val _columnIndexOfMotto = getColumnIndex(runned, "motto")
                    val _columnIndexOfRole = getColumnIndex(runned, "role")
                    val _columnIndexOfCertification = getColumnIndex(runned, "certification")
                    if (runned.step()) {
                        UserEntity(
                            userId =   runned.getLong(_columnIndexOfUserId).toInt(),
                            showId =   runned.getLong(_columnIndexOfShowId).toInt(),
                            name =   runned.getText(_columnIndexOfName),
                            avatar =   runned.getText(_columnIndexOfAvatar),
                            motto =   runned.getText(_columnIndexOfMotto),
                            role =   runned.getText(_columnIndexOfRole),
                            certification =   runned.getLong(_columnIndexOfCertification).toInt()
                        )
                    } else {
                        null
                    }
                } finally {
                    runned.close()
                }
            }

            else -> {
                // Any position outside 1-7 ends here. An input that is not an Int fails the cast
                // with ClassCastException before the IndexOutOfBoundsException is thrown.
                input as Int
                // The message reports db rather than position.
                throw IndexOutOfBoundsException("Collection doesn't contain element at index $db.")
            }
        }
    }
}
