package app.message.query

import androidx.room.RoomDatabase

/**
 * DAO of message_entity_tab (AppDataBase.messageDao()): the database the query callbacks of this
 * package run on and the MessageEntity insert adapter.
 */
class MessageDatabase(val database: RoomDatabase) {
    val insertAdapter = ChatEntityInsertAdapter(this)
}
