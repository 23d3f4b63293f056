package app.viewmodel

import app.announcement.flow.AuthRepository
import app.announcement.flow.ListApiRepository
import app.announcement.flow.RecordSource
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bg.PhotoEditor
import e1.StateFlowHolder
import ea.ApiEventSource
import kh.Store
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SocialViewModel(
    private val context: Context,
    private val loginApp: AuthRepository,
    private val apiEvent: ApiEventSource,
    private val store: Store,
    private val userSettings: ListApiRepository,
    private val friends: RecordSource,
    private val eventSource: PhotoEditor,
) : ViewModel() {

    private val mutableState = MutableStateFlow(BindUserInfoUiState())
    val state: StateFlow<BindUserInfoUiState> = mutableState.asStateFlow()

    /**
     * No replay or buffer: an event emitted with no collector attached is lost.
     */
    private val mutableEvents = MutableSharedFlow<BindUserInfoEvent>()
    val events: SharedFlow<BindUserInfoEvent> = mutableEvents.asSharedFlow()

    private val mutableActions = MutableSharedFlow<BindUserInfoAction>()

    val actions: SharedFlow<BindUserInfoAction> = mutableActions.asSharedFlow()

    val sizeLimit: StateFlowHolder

    val countLimit: StateFlowHolder

    private val mutableUiState = MutableStateFlow(UserLocationUiState())
    val uiState: StateFlow<UserLocationUiState> = mutableUiState.asStateFlow()

    val locationUpdates: SharedFlow<LevelFilterEvent> = eventSource.eventFlow.asSharedFlow()

    val apiEvents = apiEvent.events

    init {
        // The session flow is collected in viewModelScope, so collection stops when the ViewModel
        // is cleared.
        AuthRepository.createSession().onEach { newState ->
            mutableState.update { currentState ->
                currentState.copy(
                    sessionInfo = newState, // 更新会话信息
                )
            }
        }.launchIn(viewModelScope)

        // A missing settings object falls back to 1 for both limits. Settings are read once here
        // and not re-read later.
        sizeLimit = StateFlowHolder(loginApp.loadSettings()?.maxDay ?: 1)

        countLimit = StateFlowHolder(loginApp.loadSettings()?.maxNum ?: 1)
    }

    /**
     * Clears only the error and leaves the session info untouched.
     */
    fun resetState() = mutableState.update { it.copy(error = null) }
}
