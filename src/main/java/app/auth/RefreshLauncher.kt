/*
 * Wraps a LoginViewModel as a no-argument function; each call launches tryRefreshTokens in the
 * view model's own scope.
 */
package app.auth

import app.login.LoginViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class RefreshLauncher(private val viewModel: LoginViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.tryRefreshTokens()
        }
    }
}
