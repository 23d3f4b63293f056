package app.db.dao

import androidx.room.RoomDatabase
import app.message.query.ChatEntityInsertAdapter

/**
 * DAO of friend_entity_tab (AppDataBase.friendDao()); its queries are FriendDaoAction and
 * FriendQueryBlock.
 */
class FriendDao(val database: RoomDatabase) {
    val insertAdapter = ChatEntityInsertAdapter(0)
}
