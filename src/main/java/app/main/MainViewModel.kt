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
import image.interceptor.AuthorizationProvider
import kotlinx.coroutines.CoroutineScope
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
  private val syncManager: SyncCoordinator,
  private val userSettingRepository: ListApiRepository,
  private val context: Context,
) : ViewModel() {

  /**
   * Collected eagerly in viewModelScope, so it holds null until the first value arrives.
   */
  val settingsState = LoginStore.oneOpenApp.asFlow()
    .retryHttpTransform().stateIn(viewModelScope, SharingStarted.Eagerly, null)

  init {
    viewModelScope.launch {

    }
    // This scope is not tied to viewModelScope, so work launched here is not cancelled when the
    // view model is cleared.
    CoroutineScope(Dispatchers.IO).launch {

    }
  }
}
