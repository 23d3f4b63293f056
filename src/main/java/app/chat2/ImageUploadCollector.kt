package app.chat2

import android.content.Context
import android.util.Log
import app.announcement.flow.FilteredRecordSource
import app.chat.model.MessageEntity
import app.coroutine.StateFlowRouter
import app.image.ImageUtils
import app.lambdas.LazyViewModel
import app.media.ItemType
import app.media.LocalPhoto
import app.media.RemotePhoto
import app.query.QueryLambda
import app.storage.OssCredentialUpdater
import app.storage.OssUploadCoroutine
import app.text.LogTextBuilder
import app.types.AppStore
import app.types.MessageType
import app.types.UploadCategory
import app.ui3.ChatUtils
import app.user.UserInfoDetails
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class ImageUploadCollector(
    private val source: ItemType,
    private val context: Context,
    private val services: LazyViewModel,
    private val fromId: Int,
    private val toId: Int,
    private val extra: Int?,
    private val attachments: List<*>,
    private val uploadOptions: UserInfoDetails,
    private val retryCount: Int?
) {
    /**
     * Resolves the image to a path (remote used as-is, local uploaded first), saves a local
     * message, then sends it. Failures before sending are thrown, not emitted.
     */
    suspend fun collect(collector: FlowCollector<Any?>) {
        val filePath: String
        // Seconds since epoch as text; the message date and ErrorCollector share this one value.
        val timestamp = (System.currentTimeMillis() / 1000).toString()

        if (source is RemotePhoto) {
            filePath = source.photo
        } else if (source is LocalPhoto) {
            val uri = source.photo
            val compressResult = ImageUtils.resolveFile(context, uri)
            val file = compressResult.first
            val additional = compressResult.second
            val bucket = (services.credutionalsRepository as OssCredentialUpdater).directEntity?.bucket
            if (file != null) {
                // A zero-length file is rejected before any upload starts.
                if (file.length() == 0L) {
                    throw Throwable("文件为空，无法上传")
                }
                if (bucket != null) {
                    Log.d("ImApiUseCase", "invoke: 绝对路径为："+file.absolutePath)
                    val compressedObjectKey = AppStore.buildObjectKey(UploadCategory.MESSAGE_PIC, fromId, file.name)
                    // Starts as the object key. The router may replace it while the upload flow is
                    // collected, so it is read only after collect returns.
                    val ref = Ref.ObjectRef<String>().apply { element = compressedObjectKey }
                    val flow = callbackFlow(
                        OssUploadCoroutine(
                            services.credutionalsRepository as OssCredentialUpdater,
                            bucket, compressedObjectKey, file.absolutePath, null, 1
                        )
                    )
                    flow.collect(StateFlowRouter(16, collector, ref))
                    filePath = ref.element
                } else {
                    throw Throwable("数据加载失败")
                }
            } else {
                throw Throwable(additional)
            }
        } else {
            throw NoWhenBranchMatchedException()
        }

        val repo = services.messageRepository
        val imageType = MessageType.IMAGE
        // The smaller id goes first so both directions share one key: 7 to 3 and 3 to 7 both give
        // buildRange(3, 7).
        val logContent = if (toId > fromId) {
            LogTextBuilder.buildRange(fromId, toId)
        } else {
            LogTextBuilder.buildRange(toId, fromId)
        }

        val messageEntity = MessageEntity(
            localMsg = logContent,
            fromUser = fromId,
            toUser = toId,
            message = filePath,
            messageType = imageType,
            date = timestamp,
            extra = extra,
            logtime = attachments
        )

        val localId = repo.saveMessage(messageEntity)
        val messageDao = repo.dao
        // Re-reads the saved row by its local id, because the send below uses the stored entity
        // and not the draft. A missing row stops the send.
        val target = ChatUtils.runInTransaction(messageDao.database, QueryLambda(localId.toInt(), messageDao, 4), true, false) as MessageEntity?
            ?: throw IllegalStateException("插入后未找到本地消息")

        val asyncHolder = (services.historyRepository as FilteredRecordSource).fetchWithFilter(toId, target, attachments, null)
        // Retries once; a failure that remains goes to ErrorCollector with the same timestamp.
        val pageSource = ImageUtils.withRetry(asyncHolder.onEach(
            CollectCallback(collector, filePath, services, localId, toId, fromId, uploadOptions, retryCount, null)
        ), 1, ErrorCollector(services, toId, fromId, timestamp, null, 0))

        pageSource.collect()
    }
}
