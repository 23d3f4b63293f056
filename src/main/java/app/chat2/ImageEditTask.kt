/*
 * Records one photo's edit state in a shared PhotoEditor. Remote photos are stored with their URL,
 * while local photos are compressed and then filed either as a compressed file or as a failure
 * message. The editor's mutex is held only around the write to one of those two maps.
 */
package app.chat2

import android.content.Context
import android.util.Log
import app.image.ImageUtils
import app.photo.ItemType
import app.photo.LocalPhoto
import app.photo.RemotePhoto
import kotlinx.coroutines.sync.Mutex
import photos.PhotoEditor
import java.io.File

suspend fun imageEditTask(
    mode: Int,
    photo: ItemType,
    context: Context,
    position: Int,
    editor: PhotoEditor
): Any {
    val tag = if (mode == 0) "EditPhotoUseCase" else "EditReportUseCase"
    if (photo is RemotePhoto) {
        editor.remotePhotos.put(photo, photo.url)
        return Unit
    }
    if (photo !is LocalPhoto) {
        // Only RemotePhoto and LocalPhoto are handled, and any other ItemType throws.
        throw NoWhenBranchMatchedException()
    }
    // This check runs before the lock is taken and looks only at compressed files, so a photo that
    // failed before is compressed again.
    if (editor.compressedFiles.containsKey(photo)) {
        // position is zero-based and the message shows position + 1, so position 2 is logged as 3.
        return Log.e(tag, "invoke: \u7b2c${position + 1} \u5f20\u56fe\u7247\u5df2\u7ecf\u538b\u7f29\u8fc7\u4e86")
    }
    val result = ImageUtils.compressImage(context, photo.uri)
    val compressed = result.first
    val sourceName = result.second
    val lock: Mutex = editor.mutex
    lock.lock()
    try {
        // A null first value from compressImage marks failure, and its second value goes into the
        // failure text.
        if (compressed == null) {
            editor.failures.put(photo, "\u7b2c${position + 1} \u5f20\u56fe\u7247${sourceName}")
        } else {
            editor.compressedFiles.put(photo, compressed)
        }
    } finally {
        lock.unlock()
    }
    return Unit
}
