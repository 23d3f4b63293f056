package app.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.flow.AuthRepository
import app.announcement.flow.ListApiRepository
import app.announcement.flow.retryHttpTransform
import app.component.ComponentEntry
import app.datastore.LoginStore
import app.sync.SyncCoordinator
import android.util.Log
import app.account.LoginState
import app.api.ChatSocketManager
import app.api.disconnectSocket
import app.chat2.PushManager
import auth.AuthorizationProvider
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filterIsInstance
import app.event.EventBus
import events.NotificationSettingsEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * @Name: MainViewModel.
 */
class MainViewModel(
  component: ComponentEntry,
  private val loginAppRepository: AuthRepository,
  private val authorizationProvider: AuthorizationProvider,
  val syncManager: SyncCoordinator,
  private val userSettingRepository: ListApiRepository,
  private val context: Context,
) : ViewModel() {

  /**
   * Collected eagerly in viewModelScope, so it holds null until the first value arrives.
   */
  val settingsState = LoginStore.oneOpenApp.asFlow()
    .retryHttpTransform().stateIn(viewModelScope, SharingStarted.Eagerly, null)

  init {
    // Each time a login is held (at start or after logging in): the first sync if it has not run,
    // then the config refresh.
    viewModelScope.launch {
      loginAppRepository.loginState.filter { it == LoginState.LOGIN }.collect {
        if (authorizationProvider.token == null) loginAppRepository.restoreToken()
        try {
          if (!syncManager.syncedFlow.first()) {
            syncManager.startSync()
          }
        } catch (e: Exception) {
          Log.d("MainViewModel", "onCreate: syncManager\u6355\u83b7\u5f02\u5e38")
          e.printStackTrace()
        }
        launch {
          try {
            userSettingRepository.loadSystemConfig()
            userSettingRepository.loadUserInfo()?.let { loginAppRepository.saveUserInfo(it) }
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }
    }
    // Each time a login is held: the chat socket and push (ViewModelTaskLambda.create in compiled
    // form), each on its own so one failing never skips the other; failures are logged and
    // swallowed. A logout (sign-out or a cancelled account) closes the socket.
    viewModelScope.launch(Dispatchers.IO) {
      loginAppRepository.loginState.distinctUntilChanged().collect { state ->
        if (state == LoginState.LOGOUT) {
          disconnectSocket()
          return@collect
        }
        launch {
          runCatching {
            // After a login the user's info is saved only once loadUserInfo answers: the socket
            // waits for it, and takes the stored token if the start has not handed it on yet.
            loginAppRepository.userInfoFlow().filterNotNull().first()
            if (authorizationProvider.token == null) loginAppRepository.restoreToken()
            ChatSocketManager.connect(authorizationProvider, loginAppRepository.userInfoFlow())
          }.exceptionOrNull()?.let {
            Log.d("MainViewModel", "initWebSocket捕获异常")
            it.printStackTrace()
          }
        }
        launch {
          runCatching {
            PushManager.init(context)
          }.exceptionOrNull()?.let {
            Log.d("MainViewModel", "initPush捕获异常")
            it.printStackTrace()
          }
        }
      }
    }
    // This runs in viewModelScope, so work launched here is cancelled when the view model is
    // cleared.
    viewModelScope.launch(Dispatchers.IO) {
      // The notification switches a settings page left changed: that page has gone by now.
      EventBus.events.filterIsInstance<NotificationSettingsEvent>().collect {
        try {
          userSettingRepository.setSetting(it.sysNotice, it.msgPre, it.sound, it.vibrate)
          userSettingRepository.loadUserInfo()?.let { info -> loginAppRepository.saveUserInfo(info) }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }
}
