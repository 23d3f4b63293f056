package app.storage

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import kotlinx.coroutines.channels.ProducerScope
import result.ErrorResult
import result.SuccessResult

/**
 * Source form of OssUploadCallback.java: reports the end of one upload to the producer. Kind 0
 * sends "/<key>" or fails the flow; any other kind sends a SuccessResult, or an ErrorResult before
 * failing the flow.
 */
class OssUploadCallback(
    private val target: ProducerScope<Any>,
    private val objectKey: String,
    private val variant: Int,
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        // The client exception wins over the service exception. A generic exception is made only
        // when both are null.
        val error = clientException ?: serviceException ?: Exception("未知 OSS 上传错误")
        if (variant != 0) target.trySend(ErrorResult(error))
        target.close(error)
    }

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        if (variant == 0) {
            target.trySend("/$objectKey")
        } else if (result != null) {
            target.trySend(SuccessResult("/$objectKey"))
        }
        target.close(null)
    }
}
