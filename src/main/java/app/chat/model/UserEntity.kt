package app.chat.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.model.data.User

@Entity(
    tableName = "users",
    primaryKeys = ["userId"],
)
data class UserEntity(
    @ColumnInfo("userId") val userId: Int,
    @ColumnInfo("showId") val showId: Int,
    @ColumnInfo("name") val name: String,
    @ColumnInfo("avatar") val avatar: String,
    @ColumnInfo("motto") val motto: String,
    @ColumnInfo("role") val role: String,
    @ColumnInfo("certification") val certification: Int
) {
    /**
     * Copies field for field. A column added to this entity is not passed on unless it is also set
     * here.
     */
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
