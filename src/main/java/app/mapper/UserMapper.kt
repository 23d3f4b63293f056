package app.mapper

import app.chat.model.UserEntity
import app.model.data.User

/** The inverse of UserEntity.toDto(). */
fun User.toUserEntity() = UserEntity(
    userId = userId,
    showId = showId,
    name = name,
    avatar = avatar,
    motto = motto,
    role = role,
    certification = certification
)
