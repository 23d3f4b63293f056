/*
 * Runs the screens that bind or change an account's e-mail or phone. Code sends go through
 * AccountFlowRepository, and their countdowns go out on countdownFlow or sharedFlow. Bind and
 * update requests go straight through the Ktorfit converter and end in BindAccountLambda. Errors
 * from every chain reach apiEvent as messages. Each chain is launched in viewModelScope, so it
 * stops when the ViewModel is cleared.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.flow.AccountFlowRepository
import app.announcement.flow.ApiHolder
import app.announcement.flow.AuthRepository
import app.api.ApiException
import app.api.ApiResult
import app.api.AuthRequest
import app.api.KtorfitChatApi
import app.api.UserInfoRequest2
import appevent.AccountUpdatedEvent
import com.dalnobex.model.enumBean.SendCodeType
import event.ApiEventSource
import app.event.EventBus
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class BindAccountViewModel(
    context: Context,
    loginApp: AuthRepository,
    val apiEvent: ApiEventSource,
    val loginRepository: AccountFlowRepository,
    val bindAccountRepository: ApiHolder
) : ViewModel() {
    /**
     * Collected eagerly with a null start value, so readers see null until the session flow emits.
     */
    val state = loginApp.createSession().map { it?.toEntity() }.
    stateIn(viewModelScope, SharingStarted.Eagerly,null)

    /**
     * Has no replay, so a countdown emitted while nothing collects is lost.
     */
    val countdownFlow = MutableSharedFlow<Int>()
    val resultFlow = MutableSharedFlow<Result<Unit>?>()

    /**
     * (1, seconds) after a code went to the current address, (2, seconds) after one went to the new
     * address.
     */
    val sharedFlow = MutableSharedFlow<Pair<Int, Int>>()

    val apiEvents = apiEvent.events

    /**
     * The code-send result runs the same success step as submit, so id 0 or 1 shows the bind
     * message and the screen closes.
     */
    fun bindAccountWithDelay(id: Int, account: String) {
        loginRepository.sendCode(account, SendCodeType.BindingOrRebinding)
            .onEach(BindAccountLambda(id, this@BindAccountViewModel))
            .catch {
                // Only ApiException carries a code; any other throwable falls back to its message,
                // or a fixed text if that is null, with no code.
                if (it is ApiException) apiEvent.showError(it.message, it.code)
                else apiEvent.showError(it.message ?: "未知错误", null)
                it.printStackTrace()
            }
            .launchIn(viewModelScope)
    }

    fun bindAccount(account: String) {
        loginRepository.sendCode(account, SendCodeType.BindingOrRebinding)
            .onEach {
                // Emitted before getOrThrow, so the 60-second timer starts even when the send
                // failed; the failure then reaches catch.
                countdownFlow.emit(60)
                it.getOrThrow()
            }
            .catch {
                if (it is ApiException) apiEvent.showError(it.message, it.code)
                else apiEvent.showError(it.message ?: "未知错误", null)
                it.printStackTrace()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Sends a code to the current address (type 1) or to the new one (type 2); the countdown of
     * that address starts whether or not the request succeeded.
     */
    fun sendCode(account: String, type: Int) {
        loginRepository.sendCode(account, SendCodeType.BindingOrRebinding)
            .onEach {
                sharedFlow.emit(type to 60)
                it.getOrThrow()
            }
            .catch(BindErrorHandler(this))
            .launchIn(viewModelScope)
    }

    fun bindEmail(email: String, code: String) = submit(AuthRequest(api, email, code, 5), 0)

    fun bindPhone(phone: String, code: String) = submit(AuthRequest(api, phone, code, 4), 1)

    fun updateEmail(oldCode: String, email: String, newCode: String) =
        submit(UserInfoRequest2(api, oldCode, email, newCode, 3), 2)

    fun updatePhone(oldCode: String, phone: String, newCode: String) =
        submit(UserInfoRequest2(api, oldCode, phone, newCode, 1), 3)

    /**
     * Casts on every access; a holder whose api is another type throws ClassCastException here.
     */
    private val api get() = bindAccountRepository.api as KtorfitChatApi

    /**
     * Sends a bind (id 0 e-mail, 1 phone) or update (2, 3) request; success shows its message and
     * closes the screen.
     */
    private fun submit(request: (HttpRequestBuilder) -> Unit, id: Int) {
        // The explicit typeInfo tells the converter to build a Flow of ApiResult from the request
        // lambda; the !! throws if the helper returns null.
        api.converterHelper.request<Flow<ApiResult<Map<String, String>?>>>(api.ktorfit.httpClient, request, typeInfo<Flow<ApiResult<Map<String, String>?>>>())!!
            .onEach(BindAccountLambda(id, this))
            .catch(BindErrorHandler(this))
            .launchIn(viewModelScope)
    }

    fun notifyUpdate() {
        // tryEmit does not suspend; whether the event is kept depends on the bus's buffer.
        EventBus.events.tryEmit(AccountUpdatedEvent)
    }
}
