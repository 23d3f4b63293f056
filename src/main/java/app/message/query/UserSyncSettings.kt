package app.message.query

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import app.common.UserEntityUpdateAdapter

/**
 * DAO of user_entity_tab (AppDataBase.userDao()): insert-or-replace, and upsert (plain insert,
 * then update by userId when the row exists).
 */
class UserSyncSettings(val database: RoomDatabase) {
    val insertAdapter = ChatEntityInsertAdapter(3)
    val upsertAdapter = EntityUpsertAdapter(ChatEntityInsertAdapter(4), UserEntityUpdateAdapter())
}
