/*
 * Uploads one local file to a bucket as a public-read object from inside a producer channel, and
 * keeps the channel open until it closes. Variant 0 uploads without progress; any other value also
 * emits throttled progress through OssScanCallback.
 */
package app.storage

import com.alibaba.sdk.android.oss.model.CannedAccessControlList
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class OssUploadCoroutine(
    val clientProvider: OssClientProvider,
    val bucket: String,
    val objectKey: String,
    val filePath: String,
    val variant: Int
) {
    suspend fun run(scope: ProducerScope<Any>){
        when(variant){
            0 ->{
                val client = clientProvider.getClient()
                val putObjectRequest = PutObjectRequest(bucket, objectKey, filePath)
                // 在这里可以添加元数据，例如访问权限
                val metadata = ObjectMetadata()
                // Setting the x-oss-object-acl header to the string form of PublicRead stores the
                // object as publicly readable.
                metadata.setHeader("x-oss-object-acl", CannedAccessControlList.PublicRead.toString())
                putObjectRequest.setMetadata(metadata)
                val task = client.asyncPutObject(putObjectRequest, OssUploadCallback(scope, objectKey, 0))
                // awaitClose suspends run until the channel is closed or cancelled, then calls
                // CancelOssTask with the pending task.
                scope.awaitClose(CancelOssTask(task, 0))
            }
            else ->{
                val client = clientProvider.getClient()
                // 初始化上次更新时间
                val lastUpdateTime = Ref.LongRef()
                val putObjectRequest = PutObjectRequest(bucket, objectKey, filePath)
                // 设置上传进度回调
                putObjectRequest.progressCallback = OssScanCallback(lastUpdateTime, scope)
                // 在这里可以添加元数据，例如访问权限
                putObjectRequest.setMetadata(ObjectMetadata())
                putObjectRequest.getMetadata().setHeader("x-oss-object-acl", CannedAccessControlList.PublicRead.toString())
                val task = client.asyncPutObject(putObjectRequest, OssUploadCallback(scope, objectKey, 1))
                scope.awaitClose(CancelOssTask(task, 1))
            }
        }

    }
}
