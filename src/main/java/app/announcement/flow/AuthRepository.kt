package app.announcement.flow

import app.account.LoginState
import app.datastore.LoginStore
import app.datastore.UserInfoStore
import app.model.data.UserInfo
import auth.AuthorizationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * Login state and the logged-in user's info, over the token holder the API client reads.
 */
class AuthRepository(val authorizationProvider: AuthorizationProvider) {

    /**
     * The logged-in user's info as UserInfoStore holds it; null while none is held. A string that
     * does not parse is printed and gives null.
     */
    fun createSession(): Flow<UserInfo?> = UserInfoStore.userInfo.asFlow().map { json ->
        try {
            json?.let { Json.decodeFromString(UserInfo.serializer(), it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The logged-in user's info (the same flow as [createSession]). */
    fun userInfoFlow(): Flow<UserInfo?> = createSession()

    /** The logged-in user's info; its userId names the push account. */
    val profileFlow: Flow<UserInfo?> get() = createSession()

    /** The logged-in user's info as now held, or null. */
    suspend fun loadSettings(): UserInfo? = createSession().first()

    /** Holds [info] as the logged-in user's info. */
    suspend fun saveUserInfo(info: UserInfo) {
        UserInfoStore.userInfo.update(Json.encodeToString(UserInfo.serializer(), info))
    }

    /** LOGIN while a login is stored, else LOGOUT. */
    val loginState: Flow<LoginState>
        get() = LoginStore.isLogin.asFlow().map { if (it == 1) LoginState.LOGIN else LoginState.LOGOUT }

    /**
     * Keeps a new token: stored for later starts and handed to the API client.
     */
    suspend fun saveToken(token: String) {
        LoginStore.authorization.update(token)
        authorizationProvider.token = token
    }

    /**
     * Hands the stored token (if any) to the API client, as at the start of the app.
     */
    suspend fun restoreToken() {
        authorizationProvider.token = LoginStore.authorization.asFlow().first()
    }

    /**
     * LOGIN marks the stored login; LOGOUT clears it, the token and the user's info.
     */
    suspend fun updateLoginState(state: LoginState) {
        when (state) {
            LoginState.LOGIN -> LoginStore.isLogin.update(1)
            LoginState.LOGOUT -> {
                LoginStore.isLogin.update(0)
                LoginStore.authorization.update(null)
                UserInfoStore.userInfo.update(null)
                authorizationProvider.token = null
            }
        }
    }
}
