/*
 * Binds chat entities into SQLite insert statements for Room, writing to one of four tables chosen
 * by kind at construction. createQuery returns the SQL text, and bind fills its placeholders from
 * an entity passed as Any. That entity is cast to the class matching kind, so passing another
 * entity type throws ClassCastException. Placeholder numbers in bind follow the column order
 * written in the matching query, so a column added to one must be added to the other at the same
 * position.
 */
package app.message.query

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.chat.model.ChatGroupHideEntity
import app.chat.model.FriendEntity
import app.chat.model.MessageEntity
import app.chat.model.UserEntity
import converter.TypeConverters
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

// kind selects the table: 0 friends, 1 hidden chat groups, 2 messages, 3 users (replace), otherwise users (plain insert)
class ChatEntityInsertAdapter(
    private val kind: Int
) : EntityInsertAdapter<Any>() {

    /**
     * Builds an adapter for message rows (kind 2).
     */
    constructor(m: MessageDatabase) : this(2)

    /**
     * Kinds 0 to 3 use INSERT OR REPLACE, so a row clashing on a unique key is replaced. Any other
     * kind uses a plain INSERT into the user table, which fails on such a clash instead. nullif(?,
     * 0) turns a bound id of 0 into NULL, e.g. a friendId of 0 is stored as NULL rather than 0.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `friend_entity_tab` (`friendId`,`userA`,`userB`,`isTop`,`isNotice`,`verifyUser`,`remarkA`,`remarkB`,`sendTime`,`updateTime`,`chatGroup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `chat_group_hide_tab` (`groupId`,`userId`,`deleteTime`) VALUES (?,?,?)"
        2 -> "INSERT OR REPLACE INTO `message_entity_tab` (`mid`,`sid`,`sendId`,`receiverId`,`content`,`type`,`contentTime`,`readState`,`isUndo`,`grouped`,`pid`,`at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `user_entity_tab` (`userId`,`showId`,`name`,`avatar`,`motto`,`role`,`certification`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        else -> "INSERT INTO `user_entity_tab` (`userId`,`showId`,`name`,`avatar`,`motto`,`role`,`certification`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val friend = entity as FriendEntity
                statement.bindLong(1, friend.friendId.toLong())
                statement.bindLong(2, friend.userA.toLong())
                statement.bindLong(3, friend.userB.toLong())
                statement.bindLong(4, friend.isTop.toLong())
                statement.bindLong(5, friend.isNotice.toLong())
                statement.bindLong(6, friend.verifyUser.toLong())
                // Absent remarks are bound with bindNull; the other friend fields are bound
                // without a null check.
                if (friend.remarkA == null) statement.bindNull(7) else statement.bindText(7, friend.remarkA)
                if (friend.remarkB == null) statement.bindNull(8) else statement.bindText(8, friend.remarkB)
                statement.bindLong(9, friend.sendTime)
                statement.bindLong(10, friend.updateTime)
                statement.bindText(11, friend.chatGroup)
            }

            1 -> {
                val hide = entity as ChatGroupHideEntity
                statement.bindText(1, hide.groupId)
                statement.bindLong(2, hide.userId.toLong())
                statement.bindLong(3, hide.deleteTime)
            }

            2 -> {
                val message = entity as MessageEntity
                // mid, sid and pid may be null and are written as SQL NULL; SentMessageCounter
                // leaves rows with a NULL sid out of its count.
                if (message.mid == null) statement.bindNull(1) else statement.bindLong(1, message.mid.toLong())
                if (message.sid == null) statement.bindNull(2) else statement.bindLong(2, message.sid.toLong())
                statement.bindLong(3, message.sendId.toLong())
                statement.bindLong(4, message.receiverId.toLong())
                statement.bindText(5, message.content)
                // type is stored as text via TypeConverters.typeName, and the at list as a JSON
                // array, e.g. the list 3, 7 becomes "[3,7]".
                statement.bindText(6, TypeConverters.typeName(message.type))
                statement.bindText(7, message.contentTime)
                statement.bindLong(8, message.readState.toLong())
                statement.bindLong(9, message.isUndo.toLong())
                statement.bindText(10, message.grouped)
                if (message.pid == null) statement.bindNull(11) else statement.bindLong(11, message.pid.toLong())
                statement.bindText(12, Json.encodeToString(ListSerializer(Int.serializer()), message.at))
            }

            3 -> {
                val user = entity as UserEntity
                statement.bindLong(1, user.userId.toLong())
                statement.bindLong(2, user.showId.toLong())
                statement.bindText(3, user.name)
                statement.bindText(4, user.avatar)
                statement.bindText(5, user.motto)
                statement.bindText(6, user.role)
                statement.bindLong(7, user.certification.toLong())
            }

            else -> {
                // Binds the same seven user columns as kind 3; only the query text differs.
                val user = entity as UserEntity
                statement.bindLong(1, user.userId.toLong())
                statement.bindLong(2, user.showId.toLong())
                statement.bindText(3, user.name)
                statement.bindText(4, user.avatar)
                statement.bindText(5, user.motto)
                statement.bindText(6, user.role)
                statement.bindLong(7, user.certification.toLong())
            }
        }
    }
}
