package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.flow.AccountFlowRepository
import app.announcement.flow.AuthRepository
import app.announcement.flow.OneOpenAppRepository
import app.announcement.flow.retryHttpTransform
import app.api.ApiResult
import app.chat2.PushManager
import app.datastore.LoginStore
import app.flow.retryFlow
import app.state.LoginStateHolder
import image.interceptor.AuthorizationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.model.ResponseLogin

/**
 * @Name: LoginViewModel
 * @Description: view model for login.
 */
class LoginViewModel(
  pushManager: PushManager,
  private val oneOpenAppRepository: OneOpenAppRepository,
  private val userInfoRepository: AuthRepository,
  private val authorizationProvider: AuthorizationProvider,
  val loginStateHolder: LoginStateHolder,
  private val loginRepository: AccountFlowRepository,
) : ViewModel() {
  /**
   * Sharing is eager, so collection starts with the view model and stops when it is cleared. Null
   * means no value has arrived yet.
   */
  val oneOpenAppState = LoginStore.isLogin.asFlow()
    .stateIn(viewModelScope, SharingStarted.Eagerly, null)
  val userInfoState = LoginStore.oneOpenApp.asFlow()
    .retryHttpTransform().stateIn(viewModelScope, SharingStarted.Eagerly, null)
  val authorizationState = loginStateHolder.loginState.asStateFlow()


  /**
   * Starts idle, with no error and not logged in.
   */
  private val _uiState = MutableStateFlow(
    LoginUIState(
      isLoading = false, errorMessage = null, isUserLoggedIn = false
    )
  )
  val uiStateFlow = _uiState.asStateFlow()

  /**
   * Each call launches its own collection, so overlapping calls all update the same state.
   */
  fun login(account: String, password: String, code: String) {
    viewModelScope.launch {
      collectLoginResult(loginRepository.login(account, password, code))
    }
  }

  fun register(account: String, password: String, code: String) {
    viewModelScope.launch {
      collectLoginResult(loginRepository.register(account, password, code))
    }
  }

  /**
   * Collects the response of a login request into the UI state.
   */
  private suspend fun collectLoginResult(flow: Flow<ApiResult<ResponseLogin>>) {
    // The error callback ends loading and shows the message, which stays until clearErrorMessage
    // runs.
    flow.retryFlow(3) { error ->
      _uiState.update { it.copy(isLoading = false, errorMessage = error.message) }
    }.collect {
      // Each emitted result only clears isLoading. isUserLoggedIn and errorMessage stay unchanged
      // here.
      _uiState.update { state -> state.copy(isLoading = false) }
    }
  }

  /**
   * Resets only errorMessage; the other fields keep their values.
   */
  fun clearErrorMessage() {
    _uiState.update { it.copy(errorMessage = null) }
  }
}
