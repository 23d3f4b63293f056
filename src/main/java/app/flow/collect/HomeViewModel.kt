/*
 * Holds the home screen's state: the signed-in account, collected eagerly so its value is
 * available as soon as the view model exists, and two Compose states that the UI reads and writes
 * for a pending event and the QR bitmap.
 */
package app.flow.collect

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.PushManager
import app.user.UserInfoDetails
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

open class HomeViewModel(
    pushManager: PushManager,
) : ViewModel() {
    val uiState: StateFlow<UserInfoDetails?> = pushManager.accountFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val events: MutableState<HomeEvent?> = mutableStateOf(null)

    /** The my-QR card as last captured for saving to the gallery; null until captured. */
    val qrBitmap: MutableState<Bitmap?> = mutableStateOf(null)
}
