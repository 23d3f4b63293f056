package app.chat2

import app.announcement.flow.AccountFlowRepository
import app.announcement.flow.AuthRepository
import repository.UserRepository

/**
 * Only the three repositories are kept as properties.
 */
class LoginDependencies(
    val loginApi: AccountFlowRepository,
    val loginApp: AuthRepository,
    val userEnter: UserRepository,
    // Variant selector; every variant stores the same three dependencies
    variant: Int
)
