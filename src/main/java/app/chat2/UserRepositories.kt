package app.chat2

import app.announcement.flow.AuthRepository
import app.announcement.flow.FriendRepository
import repository.UserRepository

/**
 * Holds the repositories that kinds 0 and 1 read, passed as first.
 */
class UserRepositories(
    val userInfoRepository: AuthRepository,
    val friendRepository: FriendRepository,
    val userRepository: UserRepository,
)
