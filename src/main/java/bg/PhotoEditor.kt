/*
 * Compresses a picked image and uploads it to OSS under a key built from category, user and file
 * name. It both returns and broadcasts the outcome. Any failure along the way becomes an
 * UploadFailure instead of a thrown exception.
 */
package bg

import android.content.Context
import android.net.Uri
import app.announcement.flow.ListApiRepository
import app.announcement.flow.OssClientHolder
import app.image.ImageUtils
import app.storage.OssUploadCoroutine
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
    /**
     * With no collector, emit drops the value. Collectors that fall behind can have up to 8
     * outcomes queued before emit suspends.
     */
    val eventFlow = MutableSharedFlow<UploadState>(extraBufferCapacity = 8)

    /**
     * Uploads the picked image (as a JPEG) under [category]/[userId]; the outcome carries the
     * stored path ("/<object key>") or the failure.
     */
    suspend fun upload(context: Context, userId: Int, uri: Uri, category: UploadCategory): UploadState {
        val upload = try {
            val (file, failure) = ImageUtils.compressImage(context, uri)
            if (file == null) throw Exception(failure)
            val provider = ossClientHolder.ossClientProvider
            provider.getClient()
            // A missing token or bucket ends the upload before anything is sent.
            val bucket = provider.ossToken?.ossBucket ?: throw Exception("暂未获取到服务器地址，请稍后再试")
            // Example: AVATAR, user 42 and file a.jpg give key avatar/42/a.jpg and stored path
            // /avatar/42/a.jpg.
            val key = AppStore.buildObjectKey(category, userId, file.name)
            // first() takes the first value sent, cast to the path string. If the flow is closed
            // with an error, first() throws into the catch below.
            UploadSuccess(callbackFlow<Any> { OssUploadCoroutine(provider, bucket, key, file.absolutePath, 0).run(this) }.first() as String)
        } catch (e: Exception) {
            UploadFailure(e)
        }
        eventFlow.emit(upload)
        return upload
    }
}
