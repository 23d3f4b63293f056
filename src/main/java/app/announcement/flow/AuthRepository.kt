package app.announcement.flow

import app.datastore.UserInfoStore
import app.model.data.UserInfo
import auth.AuthorizationProvider
import kotlinx.coroutines.flow.Flow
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
}
