/*
 * Room binds each entity into the UPDATE statement. userId is bound twice, once as the new value
 * and once in the WHERE clause, so the key itself never changes, and an entity whose userId has no
 * row updates nothing.
 */
package app.common

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.chat.model.UserEntity

/**
 * Update half of the user upsert: rewrites the row with the entity's userId.
 */
class UserEntityUpdateAdapter : EntityDeleteOrUpdateAdapter<Any>() {
    override fun createQuery(): String =
        "UPDATE `user_entity_tab` SET `userId` = ?,`showId` = ?,`name` = ?,`avatar` = ?,`motto` = ?,`role` = ?,`certification` = ? WHERE `userId` = ?"

    override fun bind(statement: SQLiteStatement, entity: Any) {
        // The adapter is typed for Any. Anything other than a UserEntity throws ClassCastException
        // here.
        val user = entity as UserEntity
        statement.bindLong(1, user.userId.toLong())
        statement.bindLong(2, user.showId.toLong())
        statement.bindText(3, user.name)
        statement.bindText(4, user.avatar)
        statement.bindText(5, user.motto)
        statement.bindText(6, user.role)
        statement.bindLong(7, user.certification.toLong())
        // Placeholder 8 is the WHERE userId; it must stay equal to placeholder 1.
        statement.bindLong(8, user.userId.toLong())
    }
}
