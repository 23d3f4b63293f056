/*
 * Sends an image chat message: a remote photo's URL is used as it is, while a local photo is first
 * compressed and uploaded to OSS, with upload progress passed to the collector. The message is
 * then saved locally, read back by its id and handed to the history repository's payload flow,
 * whose results go to FriendVerifyFlow. All steps run in order inside one suspend call, so a
 * failed upload throws before any row is saved.
 */
package app.chat2

import android.content.Context
import android.util.Log
import androidx.room.util.performSuspending
import app.chat.model.ChatSampleData
import app.chat.model.MessageEntity
import app.db.query.FriendQueryBlock
import app.image.ImageUtils
import app.lambdas.LazyViewModel
import app.message.type.MessageType
import app.photo.ItemType
import app.photo.LocalPhoto
import app.photo.RemotePhoto
import app.storage.OssUploadCoroutine
import app.types.AppStore
import app.types.UploadCategory
import app.upload.ProgressUpdate
import app.user.UserInfoDetails
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import result.ErrorResult
import result.SuccessResult

internal class ImageUploadCollector(
    private val source: ItemType,
    private val context: Context,
    private val services: LazyViewModel,
    private val fromId: Int,
    private val toId: Int,
    private val extra: Int?,
    private val attachments: List<Int>,
    private val uploadOptions: UserInfoDetails,
    private val retryCount: Int?
) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        val filePath: String
        // Whole seconds since the epoch as text, for example 12_345_678 ms gives "12345"; the same
        // value is the message time and is also given to the error handler.
        val timestamp = (System.currentTimeMillis() / 1000).toString()

        if (source is RemotePhoto) {
            filePath = source.url
        } else if (source is LocalPhoto) {
            val uri = source.uri
            // The second value is used as the error text when no file comes back.
            val compressResult = ImageUtils.compressImage(context, uri)
            val file = compressResult.first
            val additional = compressResult.second
            // Without a bucket from the stored OSS token there is nowhere to upload, so the send
            // fails further down.
            val bucket = services.credutionalsRepository.ossToken?.ossBucket
            if (file != null) {
                if (file.length() == 0L) {
                    throw Throwable("文件为空，无法上传")
                }
                if (bucket != null) {
                    Log.d("ImApiUseCase", "invoke: 绝对路径为："+file.absolutePath)
                    val compressedObjectKey = AppStore.buildObjectKey(UploadCategory.MESSAGE_PIC, fromId, file.name)
                    // Starts as the object key, so if the upload flow ends without a SuccessResult
                    // the key itself becomes the message content.
                    val ref = Ref.ObjectRef<String>().apply { element = compressedObjectKey }
                    val flow = callbackFlow<Any> {
                        OssUploadCoroutine(
                            services.credutionalsRepository,
                            bucket, compressedObjectKey, file.absolutePath, 1
                        ).run(this)
                    }
                    // Progress goes on to the collector, the finished upload's path replaces the key
                    // and a failed upload fails the send.
                    flow.collect { event ->
                        when (event) {
                            is ProgressUpdate -> collector.emit(event)
                            is SuccessResult -> ref.element = event.path
                            is ErrorResult -> throw event.error
                        }
                    }
                    filePath = ref.element
                } else {
                    throw Throwable("数据加载失败")
                }
            } else {
                throw Throwable(additional)
            }
        } else {
            // Any other kind of ItemType is rejected here.
            throw NoWhenBranchMatchedException()
        }

        val repo = services.messageRepository
        val imageType = MessageType.IMAGE
        // The lower id goes first so both directions of a chat share one group key: a message from
        // 7 to 3 and one from 3 to 7 both give formatRange(3, 7).
        val logContent = if (toId > fromId) {
            ChatSampleData.formatRange(fromId, toId)
        } else {
            ChatSampleData.formatRange(toId, fromId)
        }

        val messageEntity = MessageEntity(
            grouped = logContent,
            sendId = fromId,
            receiverId = toId,
            content = filePath,
            type = imageType,
            contentTime = timestamp,
            pid = extra,
            at = attachments
        )

        val localId = repo.saveMessage(messageEntity)
        val messageDao = repo.dao
        // Reads the row just saved back by its local id, so the payload carries the stored entity;
        // if no row is found, the send stops.
        val target = performSuspending(messageDao.database, true, false, FriendQueryBlock(localId.toInt(), messageDao, 4)) as MessageEntity?
            ?: throw IllegalStateException("插入后未找到本地消息")

        val asyncHolder = services.historyRepository.createPayload(toId, target, attachments, null)
        // Retries once; a failure that remains goes to FriendErrorHandler with the same timestamp.
        val onResult = FriendVerifyFlow(collector, filePath, services, localId, toId, fromId, uploadOptions, retryCount)
        // Because retry comes after onEach, an exception thrown by onResult also makes the payload
        // flow start again.
        val pageSource = asyncHolder.onEach { onResult(it.getOrThrow()) }
            .retry(1)
            .catch { FriendErrorHandler(services, toId, fromId, timestamp, 0)(it) }

        // This chain emits nothing itself; collect() only drives it until the payload flow
        // completes.
        pageSource.collect()
    }
}
