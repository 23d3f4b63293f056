/*
 * Room row for a user whose userId Room generates on insert when it is zero; toDto copies all
 * seven fields unchanged into a User.
 */
package app.chat.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.data.User

@Entity(tableName = "user_entity_tab")
data class UserEntity(
    @PrimaryKey(autoGenerate = true) val userId: Int,
    val showId: Int,
    val name: String,
    val avatar: String,
    val motto: String,
    val role: String,
    val certification: Int
) {
    fun toDto(): User {
        return User(
            userId = userId,
            showId = showId,
            certification = certification,
            name = name,
            avatar = avatar,
            motto = motto,
            role = role
        )
    }
}
