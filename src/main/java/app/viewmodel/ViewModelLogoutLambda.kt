package app.viewmodel

import app.account.LoginState
import app.api.ApiResult
import app.datastore.LoginStore
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ViewModelLogoutLambda(private val viewModel: MainViewModel) {
    suspend fun onAccountCancelled(result: ApiResult<*>) {
        // getOrThrow runs first, so a failed cancellation throws before the push account or the login state changes or
        // the authorization is cleared.
        result.getOrThrow()
        // As the sign-out: the push account is unbound, then the login is cleared. The login page
        // replaces this page on LOGOUT, ending its scope: the clearing runs to its end regardless.
        withContext(NonCancellable) {
            viewModel.repository.handleAction(LoginState.LOGOUT)
            // Clears the stored authorization
            LoginStore.authorization.update(null)
        }
    }

    suspend fun onCodeSent(result: ApiResult<*>) {
        // The value is emitted before the result is checked
        viewModel.signals.emit(60)
        result.getOrThrow()
    }
}
