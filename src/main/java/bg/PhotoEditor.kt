package bg

import android.content.Context
import android.net.Uri
import app.announcement.flow.ListApiRepository
import app.announcement.flow.OssClientHolder
import app.types.AppStore
import app.types.UploadCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import x9.UploadFailure
import x9.UploadState
import x9.UploadSuccess

/**
 * Uploads images to OSS and reports each outcome on [eventFlow].
 */
class PhotoEditor(val ossClientHolder: OssClientHolder, val userSettings: ListApiRepository, val scope: CoroutineScope) {
    val eventFlow = MutableSharedFlow<UploadState>(extraBufferCapacity = 8)

    /**
     * Uploads the picked image (as a JPEG) under [category]/[userId]; the outcome carries the
     * stored path ("/<object key>") or the failure.
     */
    suspend fun upload(context: Context, userId: Int, uri: Uri, category: UploadCategory): UploadState {
        val upload: UploadState = TODO() // TEMP-UPLOAD
        eventFlow.emit(upload)
        return upload
    }
}
