package app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.flow.AccountFlowRepository
import app.announcement.flow.ApiHolder
import app.announcement.flow.AuthRepository
import app.api.ApiException
import appevent.AccountUpdatedEvent
import base.ApiEventSource
import eventbus.EventBus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import util.bindTo
import verify.VerifyCodeType

class BindAccountViewModel(
    context: Context,
    loginApp: AuthRepository,
    val apiEvent: ApiEventSource,
    val loginRepository: AccountFlowRepository,
    val bindAccountRepository: ApiHolder
) : ViewModel() {
    /**
     * Started eagerly in viewModelScope, so value stays null until the first session emission.
     */
    val state = LoginStateFlow(loginApp.createSession(), 0).
    stateIn(viewModelScope, SharingStarted.Eagerly,null)

    /**
     * No replay: values emitted while nothing collects are dropped.
     */
    val countdownFlow = MutableSharedFlow<Int>()
    val resultFlow = MutableSharedFlow<Result<Unit>?>()

    val apiEvents = apiEvent.events

    /**
     * Same request as bindAccount, but success shows a message and finishes the screen instead of
     * starting the countdown.
     */
    fun bindAccountWithDelay(id: Int, account: String) {
        loginRepository.observeAccount(account, VerifyCodeType.BindingOrRebinding)
            .onEach(BindAccountLambda(id, this@BindAccountViewModel))
            .bindTo(1) {
                if (it is ApiException) apiEvent.showError(it.message, it.code)
                else apiEvent.showError(it.message ?: "未知错误", null)
                it.printStackTrace()
            }
            .launchIn(viewModelScope)
    }

    fun bindAccount(account: String) {
        loginRepository.observeAccount(account, VerifyCodeType.BindingOrRebinding)
            .onEach {
                // Countdown starts before the result is checked, so it runs even when the request
                // failed.
                countdownFlow.emit(60)
                it.getOrThrow()
            }
            .bindTo(1) {
                if (it is ApiException) apiEvent.showError(it.message, it.code)
                else apiEvent.showError(it.message ?: "未知错误", null)
                it.printStackTrace()
            }
            .launchIn(viewModelScope)
    }

    fun notifyUpdate() {
        EventBus.events.tryEmit(AccountUpdatedEvent)
    }
}
