/*
 * Exposes API events, an Int signal flow and the user's info as a StateFlow, and runs the
 * code-sending and account-cancellation requests. Each request flow is collected in
 * viewModelScope, and every emitted result is passed to a new ViewModelLogoutLambda. That lambda
 * emits signals or clears the login through this model's fields. Any exception, including one
 * thrown while handling a result, is routed to showError and then to apiEvent.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.flow.AccountFlowRepository
import app.announcement.flow.AuthRepository
import event.ApiEventSource
import app.chat2.PushManager
import app.api.ApiException
import auth.AuthorizationProvider
import com.dalnobex.model.enumBean.SendCodeType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class MainViewModel(
    val repository: PushManager,
    val apiEvent: ApiEventSource,
    val userInfoRepository: AuthRepository,
    val authorizationProvider: AuthorizationProvider,
    val loginRepository: AccountFlowRepository
) : ViewModel() {
    val events = apiEvent.events
    val signals = MutableSharedFlow<Int>()

    /**
     * Holds null until the first user info arrives. The upstream is collected only while something
     * subscribes, and it stops as soon as the last subscriber leaves.
     */
    val uiState = userInfoRepository.userInfoFlow().stateIn(
        initialValue = null,
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed()
    )

    /**
     * Sends the cancellation code; the countdown starts whether or not the request succeeded.
     */
    fun sendCode(account: String, type: SendCodeType) {
        // catch sits after onEach, so a failure rethrown by getOrThrow inside the handler is
        // reported as well.
        loginRepository.sendCode(account, type)
            .onEach { ViewModelLogoutLambda(this).onCodeSent(it) }
            .catch { showError(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Cancels the account; on success the login is cleared (the app returns to the login screen).
     */
    fun applyCancellation(account: String, code: String) {
        loginRepository.cancelAccount(account, code)
            .onEach { ViewModelLogoutLambda(this).onAccountCancelled(it) }
            .catch { showError(it) }
            .launchIn(viewModelScope)
    }

    private fun showError(error: Throwable) {
        // An ApiException keeps its code. Any other error passes a null code, and uses a fixed
        // fallback text when its message is null.
        if (error is ApiException) apiEvent.showError(error.message, error.code)
        else apiEvent.showError(error.message ?: "未知错误", null)
    }
}
