/*
 * Serves as either a scan result callback or an upload progress callback, chosen by what primary
 * and secondary hold. Scans need a RemoteView and a MutableState<String>; progress needs a LongRef
 * holding the last send time and a ProducerScope.
 */
package app.storage

import android.util.Log
import androidx.compose.runtime.MutableState
import app.upload.ProgressUpdate
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

class OssScanCallback(
    val primary: Any,
    val secondary: Any
) : OSSProgressCallback<PutObjectRequest>, OnResultCallback {
    /**
     * Only the first scan is used; pausing and stopping the view ends scanning after one result.
     */
    override fun onResult(scans: Array<HmsScan>?) {
        val remoteView = primary as RemoteView
        val resultState = secondary as MutableState<String>
        if (scans != null && scans.isNotEmpty()) {
            val message = scans[0].originalValue
            Log.e("SweepScreen", "SweepScreen: 扫码结果${message}")
            resultState.value = "扫码结果${message}"
            remoteView.onPause()
            remoteView.onStop()
        }
    }

    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        val lastUpdateTime = primary as Ref.LongRef
        val producer = secondary as ProducerScope<Any>
        // 计算进度比例
        val progress = if (totalSize > 0) {
            currentSize.toFloat() / totalSize.toFloat()
        } else {
            0f // 如果 totalSize 未知，确保安全
        }
        // 节流：限制状态更新的频率
        val currentTime = System.currentTimeMillis()
        // 只有在达到一定时间间隔或者进度达到100%时才更新
        if (currentTime - lastUpdateTime.element >= 200 || progress == 1f) {
            lastUpdateTime.element = currentTime
            // 发送进度更新事件
            producer.trySend(ProgressUpdate(progress))
        }
    }
}
