package app.announcement.flow

import app.account.LoginState
import app.model.data.UserInfo
import auth.AuthorizationProvider
import kotlinx.coroutines.flow.Flow

/**
 * Login state and the logged-in user's info, over the token holder the API client reads.
 */
class AuthRepository(val authorizationProvider: AuthorizationProvider) {

    /** The logged-in user's info; its userId names the push account. */
    val profileFlow: Flow<UserInfo?> get() = TODO("the lead's AuthRepository")

    suspend fun updateLoginState(state: LoginState): Unit = TODO("the lead's AuthRepository")
}
