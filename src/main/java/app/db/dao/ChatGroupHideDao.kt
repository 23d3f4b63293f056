package app.db.dao

import androidx.room.RoomDatabase
import app.message.query.ChatEntityInsertAdapter

/**
 * DAO of chat_group_hide_tab (AppDataBase.storeDao()): the rows that hide a chat from the list.
 */
class ChatGroupHideDao(val database: RoomDatabase) {
    val insertAdapter = ChatEntityInsertAdapter(1)
}
