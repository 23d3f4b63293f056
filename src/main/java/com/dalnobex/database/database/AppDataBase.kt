/*
 * Declares the app's Room database: four entity tables at schema version 1, with no schema file
 * exported, and one DAO accessor per table.
 */
package com.dalnobex.database.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.chat.model.ChatGroupHideEntity
import app.chat.model.FriendEntity
import app.chat.model.MessageEntity
import app.chat.model.UserEntity
import app.db.dao.ChatGroupHideDao
import app.db.dao.FriendDao
import app.message.query.MessageDatabase
import app.message.query.UserSyncSettings

/**
 * The app's Room database ("app-database"); AppDataBase_Impl is the class Room.databaseBuilder
 * builds.
 */
@Database(
    entities = [FriendEntity::class, UserEntity::class, MessageEntity::class, ChatGroupHideEntity::class],
    version = 1,
    exportSchema = false,
)
/**
 * Abstract: Room supplies the subclass, whose accessors each return one lazily created DAO
 * instance.
 */
abstract class AppDataBase : RoomDatabase() {
    abstract fun messageDao(): MessageDatabase

    abstract fun userDao(): UserSyncSettings

    abstract fun friendDao(): FriendDao

    abstract fun storeDao(): ChatGroupHideDao
}
