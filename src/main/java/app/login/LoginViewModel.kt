package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.flow.AccountFlowRepository
import app.announcement.flow.AuthRepository
import app.account.LoginState
import app.status.StatusType
import app.verify.SendCodeState
import com.dalnobex.model.enumBean.SendCodeType
import repository.LocalDataRepository
import app.announcement.flow.retryHttpTransform
import app.api.ApiResult
import app.chat2.PushManager
import app.datastore.LoginStore
import app.flow.retryFlow
import app.state.LoginStateHolder
import auth.AuthorizationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.model.ResponseLogin

/**
 * @Name: LoginViewModel
 * @Description: view model for login.
 */
class LoginViewModel(
  pushManager: PushManager,
  private val oneOpenAppRepository: LocalDataRepository,
  private val userInfoRepository: AuthRepository,
  private val authorizationProvider: AuthorizationProvider,
  val loginStateHolder: LoginStateHolder,
  private val loginRepository: AccountFlowRepository,
) : ViewModel() {
  /**
   * Sharing is eager, so collection starts with the view model and stops when it is cleared. Null
   * means no value has arrived yet.
   */
  val oneOpen = LoginStore.oneOpenApp.asFlow()
    .retryHttpTransform().stateIn(viewModelScope, SharingStarted.Eagerly, null)
  val userInfoState = LoginStore.isLogin.asFlow()
    .stateIn(viewModelScope, SharingStarted.Eagerly, null)

  /**
   * Where the status screen sends the user: Home while a login is stored, else the login page.
   */
  val status = userInfoState.map { isLogin ->
    isLogin?.let { if (it == 1) StatusType.HomeRouter else StatusType.LoginRouter }
  }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
  val authorizationState = loginStateHolder.loginState.asStateFlow()


  /**
   * Starts idle, with no error and not logged in.
   */
  private val _uiState = MutableStateFlow(
    LoginUIState(
      isLoading = false, errorMessage = null, isUserLoggedIn = false
    )
  )
  val loginState = _uiState.asStateFlow()

  /**
   * The label of the send-code button: the prompt, or the seconds left while a code was just sent.
   */
  val sendCodeState = MutableStateFlow(SendCodeState(SEND_CODE))
  private var sendCodeJob: Job? = null

  /**
   * Each call launches its own collection, so overlapping calls all update the same state.
   */
  fun userLogin(account: String, password: String) {
    viewModelScope.launch {
      collectLoginResult(loginRepository.login(account, password))
    }
  }

  fun userEnroll(account: String, password: String, code: String) {
    viewModelScope.launch {
      collectLoginResult(loginRepository.register(account, password, code))
    }
  }

  fun userReset(account: String, password: String, code: String) {
    viewModelScope.launch {
      collectLoginResult(loginRepository.resetPassword(account, password, code))
    }
  }

  /**
   * Asks the server to send a code to [account]; while a code counts down no other is asked for.
   */
  fun sendCode(account: String, type: SendCodeType) {
    if (sendCodeState.value.text != SEND_CODE || sendCodeJob?.isActive == true) return
    sendCodeJob = viewModelScope.launch {
      loginRepository.sendCode(account, type).retryFlow(3) { error ->
        _uiState.update { it.copy(errorMessage = error.message) }
      }.collect { result ->
        if (result.code != 0) {
          _uiState.update { it.copy(errorMessage = result.msg) }
          return@collect
        }
        for (left in 60 downTo 1) {
          sendCodeState.value = SendCodeState("${left}s")
          delay(1000)
        }
        sendCodeState.value = SendCodeState(SEND_CODE)
      }
    }
  }

  /**
   * The first-launch consent was given: the dialog is not shown again.
   */
  fun setOneOpenFlow() {
    viewModelScope.launch {
      LoginStore.oneOpenApp.update(false)
    }
  }

  /**
   * Hands the stored login token to the API client.
   */
  suspend fun tryRefreshTokens() {
    userInfoRepository.restoreToken()
  }

  /**
   * Collects the response of a login request into the UI state.
   */
  private suspend fun collectLoginResult(flow: Flow<ApiResult<out Any>>) {
    _uiState.update { it.copy(isLoading = true, errorMessage = null) }
    // The error callback ends loading and shows the message, which stays until clearErrorMessage
    // runs.
    flow.retryFlow(3) { error ->
      _uiState.update { it.copy(isLoading = false, errorMessage = error.message) }
    }.collect { result ->
      // A server error shows its message; a login or register success keeps the new token and
      // marks the user as logged in.
      if (result.code != 0) {
        _uiState.update { state -> state.copy(isLoading = false, errorMessage = result.msg) }
        return@collect
      }
      (result.data as? ResponseLogin)?.let {
        userInfoRepository.saveToken(it.authToken)
        userInfoRepository.updateLoginState(LoginState.LOGIN)
        loginStateHolder.loginState.value = LoginState.LOGIN
      }
      _uiState.update { state -> state.copy(isLoading = false, isUserLoggedIn = true) }
    }
  }

  /**
   * Resets only errorMessage; the other fields keep their values.
   */
  fun clearErrorMsg() {
    _uiState.update { it.copy(errorMessage = null) }
  }

  private companion object {
    const val SEND_CODE = "获取验证码"
  }
}
