package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.flow.AccountFlowRepository
import app.announcement.flow.AuthRepository
import event.ApiEventSource
import app.chat2.PushManager
import auth.AuthorizationProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class MainViewModel(
    repository: PushManager,
    val apiEvent: ApiEventSource,
    val userInfoRepository: AuthRepository,
    val authorizationProvider: AuthorizationProvider,
    val loginRepository: AccountFlowRepository
) : ViewModel() {
    val events = apiEvent.events
    /**
     * There is no replay, so values emitted with no collector are dropped.
     */
    val signals = MutableSharedFlow<Int>()

    /**
     * Holds null until the user info flow emits, and stops collecting it when no subscribers
     * remain.
     */
    val uiState = userInfoRepository.userInfoFlow().stateIn(
        initialValue = null,
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed()
    )
}
