package app.chat3

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.photo.LocalPhoto
import app.route2.ReportDetailsRouter
import app.util.ScrollModifiers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import photos.PhotoEditor

/** Reporting the user of the route ReportDetailsRouter for its reason, with photos. */
class ChatEventViewModel(
    savedStateHandle: SavedStateHandle,
    private val editor: PhotoEditor,
    private val context: Context,
) : ViewModel() {

    private val route = savedStateHandle.toRoute<ReportDetailsRouter>()

    /** The reason picked on the settings page. */
    val userName: String? = route.report

    /** Each value closes the page. */
    val finish = MutableSharedFlow<Unit>()

    fun editReport(images: List<Uri>, reason: String) {
        viewModelScope.launch {
            try {
                editor.report(context, images.map { LocalPhoto(it) }, route.userId, route.report ?: "", reason)
                finish.emit(Unit)
            } catch (e: Exception) {
                ScrollModifiers.showToast(e.message ?: "未知错误")
            }
        }
    }
}
