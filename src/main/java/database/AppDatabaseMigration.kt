/*
 * Describes SQLite schema version 1 for four tables and lets Room create, drop, open, post-migrate
 * and check it on a connection. createAllTables builds the tables and their indices, then writes
 * the first hash passed to the constructor into room_master_table. dropAllTables removes only the
 * four entity tables. onOpen passes each connection to the database's invalidation tracker.
 * onPostMigrate clears leftover full-text sync triggers. onValidateSchema rebuilds the expected
 * shape of each table, compares it with what the file holds, and stops at the first table that
 * differs.
 */
package database

import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Index
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dalnobex.database.database.AppDataBase_Impl

/**
 * Passes version 1 and two hash strings to RoomOpenDelegate. The first string is repeated verbatim
 * in the room_master_table insert in createAllTables, so the two must be changed together.
 */
class AppDatabaseMigration(private val db: AppDataBase_Impl) : RoomOpenDelegate(1, "f4cdf72a46f469dff7fea5fb4d80ef67", "c8cd88bca8fbbe6176608fe888e1154a") {

    override fun createAllTables(connection: SQLiteConnection) {
        // remarkA and remarkB are the only nullable columns here. onValidateSchema expects exactly
        // these nullability flags.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `friend_entity_tab` (`friendId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userA` INTEGER NOT NULL, `userB` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `isNotice` INTEGER NOT NULL, `verifyUser` INTEGER NOT NULL, `remarkA` TEXT, `remarkB` TEXT, `sendTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `chatGroup` TEXT NOT NULL)");
        // Unique over the pair, so a second row with the same userA and userB fails a plain
        // INSERT. Swapped order (B, A) is a different pair and is allowed.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_friend_entity_tab_userA_userB` ON `friend_entity_tab` (`userA`, `userB`)");
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_friend_entity_tab_chatGroup` ON `friend_entity_tab` (`chatGroup`)");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_entity_tab` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `showId` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `motto` TEXT NOT NULL, `role` TEXT NOT NULL, `certification` INTEGER NOT NULL)");
        // mid has no NOT NULL and sid is nullable, unlike most columns. The validation entries for
        // both mirror this.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `message_entity_tab` (`mid` INTEGER PRIMARY KEY AUTOINCREMENT, `sid` INTEGER, `sendId` INTEGER NOT NULL, `receiverId` INTEGER NOT NULL, `content` TEXT NOT NULL, `type` TEXT NOT NULL, `contentTime` TEXT NOT NULL, `readState` INTEGER NOT NULL, `isUndo` INTEGER NOT NULL, `grouped` TEXT NOT NULL, `pid` INTEGER, `at` TEXT NOT NULL)");
        // Because SQLite treats NULLs as distinct in a unique index, many rows may have a NULL
        // sid. Two rows with the same non-null sid are rejected.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_entity_tab_sid` ON `message_entity_tab` (`sid`)");
        // The composite key allows one row per (groupId, userId) pair.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_group_hide_tab` (`groupId` TEXT NOT NULL, `userId` INTEGER NOT NULL, `deleteTime` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `userId`))");
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so rerunning this overwrites
        // the stored hash instead of adding a row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4cdf72a46f469dff7fea5fb4d80ef67')");
    }

    /**
     * room_master_table is not dropped here, so its hash row survives until createAllTables
     * replaces it.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `friend_entity_tab`");
        connection.execSQL("DROP TABLE IF EXISTS `user_entity_tab`");
        connection.execSQL("DROP TABLE IF EXISTS `message_entity_tab`");
        connection.execSQL("DROP TABLE IF EXISTS `chat_group_hide_tab`");
    }

    /**
     * No extra work runs after the tables are first created.
     */
    override fun onCreate(connection: SQLiteConnection) { }

    override fun onOpen(connection: SQLiteConnection) {
        // Sets the connection up for the invalidation tracker (temp_store, recursive_triggers and
        // the room_table_modification_log table) unless it is query-only.
        db.initInvalidationTracker(connection)
    }

    /**
     * Nothing needs preparing before migrations run.
     */
    override fun onPreMigrate(connection: SQLiteConnection) { }

    override fun onPostMigrate(connection: SQLiteConnection) {
        // Trigger names are gathered into a list first, so every DROP runs after `use` has closed
        // the reading statement.
        val set = buildList {
            connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
                while (statement.step()) add(statement.getText(0))
            }
        }
        for (it in set) {
            // Only triggers with this prefix are removed; any other trigger stays in place.
            if (it.startsWith("room_fts_content_sync_")) connection.execSQL("DROP TRIGGER IF EXISTS $it")
        }
    }

    /**
     * Tables are checked in the order friend, user, message, chat group. The first mismatch
     * returns false with a message that prints both the expected and the found shape.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // The fourth Column argument is the column's position in the primary key, with 0 for
        // columns outside it. Here friendId is 1 and every other column is 0.
        val expected0 = TableInfo("friend_entity_tab", mutableMapOf<String, Column>().apply {
            set("friendId", Column("friendId", "INTEGER", true, 1, null, 1))
            set("userA", Column("userA", "INTEGER", true, 0, null, 1))
            set("userB", Column("userB", "INTEGER", true, 0, null, 1))
            set("isTop", Column("isTop", "INTEGER", true, 0, null, 1))
            set("isNotice", Column("isNotice", "INTEGER", true, 0, null, 1))
            set("verifyUser", Column("verifyUser", "INTEGER", true, 0, null, 1))
            set("remarkA", Column("remarkA", "TEXT", false, 0, null, 1))
            set("remarkB", Column("remarkB", "TEXT", false, 0, null, 1))
            set("sendTime", Column("sendTime", "INTEGER", true, 0, null, 1))
            set("updateTime", Column("updateTime", "INTEGER", true, 0, null, 1))
            set("chatGroup", Column("chatGroup", "TEXT", true, 0, null, 1))
        }, mutableSetOf(), mutableSetOf<Index>().apply {
            // The true flag marks the index as unique, matching the UNIQUE index built in
            // createAllTables. Both columns are ascending.
            add(Index("index_friend_entity_tab_userA_userB", true, listOf("userA", "userB"), listOf("ASC", "ASC")))
            add(Index("index_friend_entity_tab_chatGroup", false, listOf("chatGroup"), listOf("ASC")))
        })
        // Reads the table's actual columns and indices from the open connection, for comparison
        // with the expected shape above.
        val read0 = TableInfo.read(connection, "friend_entity_tab")
        if (expected0 != read0) return ValidationResult(false, "friend_entity_tab(com.dalnobex.database.entity.FriendEntity).\n Expected:\n$expected0\n Found:\n$read0");
        val expected1 = TableInfo("user_entity_tab", mutableMapOf<String, Column>().apply {
            set("userId", Column("userId", "INTEGER", true, 1, null, 1))
            set("showId", Column("showId", "INTEGER", true, 0, null, 1))
            set("name", Column("name", "TEXT", true, 0, null, 1))
            set("avatar", Column("avatar", "TEXT", true, 0, null, 1))
            set("motto", Column("motto", "TEXT", true, 0, null, 1))
            set("role", Column("role", "TEXT", true, 0, null, 1))
            set("certification", Column("certification", "INTEGER", true, 0, null, 1))
        }, mutableSetOf(), mutableSetOf())
        val read1 = TableInfo.read(connection, "user_entity_tab")
        if (expected1 != read1) return ValidationResult(false, "user_entity_tab(com.dalnobex.database.entity.UserEntity).\n Expected:\n$expected1\n Found:\n$read1");
        val expected2 = TableInfo("message_entity_tab", mutableMapOf<String, Column>().apply {
            set("mid", Column("mid", "INTEGER", false, 1, null, 1))
            set("sid", Column("sid", "INTEGER", false, 0, null, 1))
            set("sendId", Column("sendId", "INTEGER", true, 0, null, 1))
            set("receiverId", Column("receiverId", "INTEGER", true, 0, null, 1))
            set("content", Column("content", "TEXT", true, 0, null, 1))
            set("type", Column("type", "TEXT", true, 0, null, 1))
            set("contentTime", Column("contentTime", "TEXT", true, 0, null, 1))
            set("readState", Column("readState", "INTEGER", true, 0, null, 1))
            set("isUndo", Column("isUndo", "INTEGER", true, 0, null, 1))
            set("grouped", Column("grouped", "TEXT", true, 0, null, 1))
            set("pid", Column("pid", "INTEGER", false, 0, null, 1))
            set("at", Column("at", "TEXT", true, 0, null, 1))
        }, mutableSetOf(), mutableSetOf<Index>().apply {
            // Unique index on the nullable sid, matching the index created earlier.
            add(Index("index_message_entity_tab_sid", true, listOf("sid"), listOf("ASC")))
        })
        val read2 = TableInfo.read(connection, "message_entity_tab")
        if (expected2 != read2) return ValidationResult(false, "message_entity_tab(com.dalnobex.database.entity.MessageEntity).\n Expected:\n$expected2\n Found:\n$read2");
        val expected3 = TableInfo("chat_group_hide_tab", mutableMapOf<String, Column>().apply {
            set("groupId", Column("groupId", "TEXT", true, 1, null, 1))
            set("userId", Column("userId", "INTEGER", true, 2, null, 1))
            set("deleteTime", Column("deleteTime", "INTEGER", true, 0, null, 1))
        }, mutableSetOf(), mutableSetOf())
        val read3 = TableInfo.read(connection, "chat_group_hide_tab")
        if (expected3 != read3) return ValidationResult(false, "chat_group_hide_tab(com.dalnobex.database.entity.ChatGroupHideEntity).\n Expected:\n$expected3\n Found:\n$read3");
        // Reached only when all four tables matched.
        return ValidationResult(true, null)
    }

}
