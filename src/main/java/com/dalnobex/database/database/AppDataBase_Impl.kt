package com.dalnobex.database.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import app.db.dao.ChatGroupHideDao
import app.db.dao.FriendDao
import app.message.query.MessageDatabase
import app.message.query.UserSyncSettings
import database.AppDatabaseMigration

/**
 * What Room's compiler generates for AppDataBase: the open delegate with the schema, the
 * invalidation tracker over the four tables and one instance of each DAO.
 */
class AppDataBase_Impl : AppDataBase() {
    private val _messageDao = lazy { MessageDatabase(this) }
    private val _userDao = lazy { UserSyncSettings(this) }
    private val _friendDao = lazy { FriendDao(this) }
    private val _storeDao = lazy { ChatGroupHideDao(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = AppDatabaseMigration(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "friend_entity_tab", "user_entity_tab", "message_entity_tab", "chat_group_hide_tab")

    override fun clearAllTables() {
        performClear(false, "friend_entity_tab", "user_entity_tab", "message_entity_tab", "chat_group_hide_tab")
    }

    /**
     * The open delegate, a class of its own here, reaches the tracker set-up through this.
     */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    override fun messageDao(): MessageDatabase = _messageDao.value

    override fun userDao(): UserSyncSettings = _userDao.value

    override fun friendDao(): FriendDao = _friendDao.value

    override fun storeDao(): ChatGroupHideDao = _storeDao.value
}
