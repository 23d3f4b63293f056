package app.component

import app.announcement.flow.AuthRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The work the app starts with (EventHandlerInitializer launches [start] on [scope] and
 * [dispatcher]): the stored login token goes to the API client before any screen asks the server.
 */
class AppSession(
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
    private val authRepository: AuthRepository,
) {
    suspend fun start() {
        authRepository.restoreToken()
    }
}
