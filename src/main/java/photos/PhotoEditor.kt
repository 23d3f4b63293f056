/*
 * Sends a user report with photos. report runs imageEditTask for every photo at once on scope,
 * handing it this editor, then reads the editor's maps. Any entry in failures aborts with their
 * joined messages. Otherwise photos lacking a remote path are uploaded, and the report goes out
 * with paths in photo order.
 */
package photos

import android.content.Context
import app.announcement.flow.MessageApi
import app.announcement.flow.OssClientHolder
import app.chat2.imageEditTask
import app.photo.ItemType
import app.storage.OssUploadCoroutine
import app.types.AppStore
import app.types.UploadCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import java.io.File

/**
 * Report a user with photos (EditReportUseCase): each local photo is compressed once (imageEditTask
 * mode 1), uploaded to OSS, and the report goes out with the photos' paths.
 */
class PhotoEditor(
    private val messageApi: MessageApi,
    private val ossClientHolder: OssClientHolder,
    private val scope: CoroutineScope,
) {
    /**
     * A photo found here is not uploaded again.
     */
    val remotePhotos = HashMap<ItemType, String>()
    val compressedFiles = HashMap<ItemType, File>()
    val failures = HashMap<ItemType, String>()
    val mutex = Mutex()

    suspend fun report(context: Context, photos: List<ItemType>, userId: Int, title: String, content: String): String? {
        // Cleared first, so failures from an earlier call cannot abort this one.
        failures.clear()
        photos.mapIndexed { position, photo -> scope.async { imageEditTask(1, photo, context, position, this@PhotoEditor) } }.awaitAll()
        if (failures.isNotEmpty()) throw Exception(failures.values.joinToString("\n"))
        val provider = ossClientHolder.ossClientProvider
        provider.getClient()
        // getClient runs first; without a token's bucket the report stops.
        val bucket = provider.ossToken?.ossBucket ?: throw Exception("数据加载失败")
        val paths = photos.map { photo ->
            remotePhotos[photo] ?: run {
                // getValue throws for a photo with neither a remote path nor a compressed file.
                val file = compressedFiles.getValue(photo)
                val key = AppStore.buildObjectKey(UploadCategory.REPORT_PIC, userId, file.name)
                // Suspends until the upload's flow emits its first value, taken as the path.
                callbackFlow<Any> { OssUploadCoroutine(provider, bucket, key, file.absolutePath, 0).run(this) }.first() as String
            }
        }
        return messageApi.queryMessages(userId, ArrayList(paths), title, content).first().getOrThrow()
    }
}
