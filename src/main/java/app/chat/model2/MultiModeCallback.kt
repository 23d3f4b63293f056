/*
 * Implements many listener interfaces in one class whose behaviour is picked by the integer mode.
 * Push registration results are logged, profile installer result codes are turned into names and
 * logged, toString gives a fixed label for mode 29, and several callbacks do nothing. The
 * companion adds a sign-symmetric piecewise-linear curve interpolator, MessageType string
 * conversions and helpers around the thread-local snapshot held in CacheRegistry.
 * takeNestedSnapshot and restoreSnapshot must be used as a pair: the snapshot that was current
 * before and the one returned are passed back to undo the change. runInSnapshot does its own setup
 * and teardown.
 */
package app.chat.model2

import android.util.Log
import app.cache.CacheListener
import app.compat.CompatListener
import app.compat.DescriptorVisitor
import app.compat.ResultData
import app.hook.HookCallback
import app.message.MessageType
import app.node.NodeCallback
import app.profile.ResultListener
import app.runtime.ComposableLambdas
import app.schedule.CacheRegistry
import app.schedule.CacheResult
import app.schedule.NestedSnapshot
import app.schedule.TransparentSnapshot
import app.schedule.WritableSnapshot
import com.alibaba.sdk.android.push.CommonCallback
import java.util.Arrays
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import kotlin.reflect.KClass

// Callback shared by several listeners; [mode] selects the behaviour.
class MultiModeCallback(val mode: Int) : HookCallback,
    CommonCallback, DescriptorVisitor, CompatListener,
    CacheListener, NodeCallback, ResultListener {
    /**
     * Mode 6 reports a failed push registration and every other mode a failed push
     * re-initialization, both only to the debug log.
     */
    override fun onFailed(errCode: String?, errMsg: String?) {
        when (mode) {
            6 -> {

                Log.d("MyPushManager", "推送注册失败: code=$errCode, msg=$errMsg")
            }

            else -> {
                Log.d("MyPushManager", "重新初始化推送失败: code=$errCode, msg=$errMsg")
            }
        }

    }

    override fun clear() {

    }

    override fun onResult(result: ResultData?) {

    }

    override fun onData(data: Map<*, *>?) {

    }

    /**
     * Mode 17 ignores the event; every other mode logs that the diagnostic profile is compressed.
     */
    override fun onDiagnosticCompressed() {
        when (mode) {
            17 -> {

            }

            else -> {
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
            }
        }
    }
    private fun onCleared() {}
    private fun onEvent(eventType: Int, args: Any?) {}

    override fun onDone() {

    }

    /**
     * Outside mode 17, installer result codes 1 to 8, 10 and 11 are mapped to their constant names
     * and logged.
     */
    override fun onResultCode(code: Int, data: Any?) {
        when (mode) {
            17 -> {

            }

            else -> {
                var diagnosticName = ""
                when (code) {
                    1 -> diagnosticName = "RESULT_INSTALL_SUCCESS"
                    2 -> diagnosticName = "RESULT_ALREADY_INSTALLED"
                    3 -> diagnosticName =
                        "RESULT_UNSUPPORTED_ART_VERSION"

                    4 -> diagnosticName = "RESULT_NOT_WRITABLE"
                    5 -> diagnosticName =
                        "RESULT_DESIRED_FORMAT_UNSUPPORTED"

                    6 -> diagnosticName =
                        "RESULT_BASELINE_PROFILE_NOT_FOUND"

                    7 -> diagnosticName = "RESULT_IO_EXCEPTION"
                    8 -> diagnosticName = "RESULT_PARSE_EXCEPTION"
                    10 -> diagnosticName =
                        "RESULT_INSTALL_SKIP_FILE_SUCCESS"

                    11 -> diagnosticName =
                        "RESULT_DELETE_SKIP_FILE_SUCCESS"
                }
                // Codes 6, 7 and 8 (profile not found, I/O and parse errors) go to the error log
                // with data attached as the throwable; other codes are debug-logged without data.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", diagnosticName)
                } else {
                    Log.e("ProfileInstaller", diagnosticName, data as Throwable?)
                }
            }
        }
    }

    /**
     * Mode 6 logs the registration result data; other modes log a re-initialization success
     * without data.
     */
    override fun onSuccess(data: String?) {
        when (mode) {
            6 -> {

                Log.d("MyPushManager", "推送注册成功: $data")
            }

            else -> {
                Log.d("MyPushManager", "重新初始化推送成功")
            }
        }

    }

    override fun onCompleted() {

    }

    override fun getCustomData(): Map<*, *>? {
        return null
    }

    /**
     * Mode 29 gives a fixed label; other modes keep the default Object description.
     */
    override fun toString(): String {
        return when (mode) {
            29 -> "CompositionErrorContext"
            else -> super.toString()    // 默认实现
        }
    }

    fun requireKClass(kClass: KClass<*>){
    }

    companion object {
        /**
         * Maps input through a piecewise-linear curve given by matching xCords/yCords points,
         * symmetric about zero: the curve is read at |input| and the sign reapplied. xCords must
         * be sorted ascending for binarySearch, and yCords at least as long. Example with xCords
         * [1,2,4], yCords [10,20,40]: input -3 lies between 2 and 4, ratio 0.5, giving -30.
         */
        fun interpolateCurve(input: Float, xCords: FloatArray, yCords: FloatArray): Float {
            // 计算输入值的绝对值和符号
            val absInput = abs(input)
            val signOfInput = sign(input)

            // 在 xCords 数组中对输入值的绝对值进行二分查找，确定其位置
            val index = Arrays.binarySearch(xCords, absInput)
            // An exact hit on a point returns its y value, so input -2 gives -20 in the example.
            if (index >= 0) {
                // 如果找到了对应的精确值，返回相应的 y 值乘以符号
                return signOfInput * yCords[index]
            }

            // 如果未找到精确值，则计算插入点索引
            val insertionPoint = -(index + 1)
            // On a miss binarySearch returns -(insertionPoint)-1, so lastIndex is the last point
            // below |input|, or -1 when |input| is below every point.
            val lastIndex = insertionPoint - 1

            // 如果插入点位置等于数组长度
            if (lastIndex >= xCords.size - 1) {
                // 根据比例关系计算输出值
                val lastXCord = xCords[xCords.size - 1]
                val lastYCord = yCords[xCords.size - 1]
                // Past the last point the curve continues on the line from the origin through that
                // point; multiplying by the signed input already carries the sign, so input 5
                // gives (40/4)*5 = 50. A last x of 0 yields 0 instead of dividing by zero.
                return if (lastXCord == 0f) {
                    0f
                } else {
                    (lastYCord / lastXCord) * input
                }
            } else {
                val lowerXCord: Float
                val upperXCord: Float
                val lowerYCord: Float
                val upperYCord: Float

                // Below the first point the origin (0,0) is the lower anchor, so input 0.5 gives 5
                // in the example.
                if (lastIndex == -1) {
                    // 如果插入点在数组开头之前，使用第一个元素和默认的起始值
                    lowerXCord = 0f
                    upperXCord = xCords[insertionPoint]
                    lowerYCord = 0f
                    upperYCord = yCords[insertionPoint]
                } else {
                    // 否则，使用周围的两个元素
                    lowerXCord = xCords[lastIndex]
                    upperXCord = xCords[insertionPoint]
                    lowerYCord = yCords[lastIndex]
                    upperYCord = yCords[insertionPoint]
                }

                // 计算比例因子，确保其在 [0, 1] 范围内
                val ratio: Float
                // Equal neighbouring x values would divide by zero, so the ratio falls back to 0
                // and the lower y is used.
                if (lowerXCord != upperXCord) {
                    ratio = (absInput - lowerXCord) / (upperXCord - lowerXCord)

                } else {
                    ratio = 0f
                }
                // Clamping keeps the result between the two y values even if rounding pushes the
                // ratio outside [0, 1].
                val clamped = max(0f, min(1f, ratio))
                val interpolated = (upperYCord - lowerYCord) * clamped + lowerYCord
                return interpolated * signOfInput
            }
        }

         /**
          * typeName and parseType convert between MessageType and its string value, the latter
          * through MessageType.fromValue.
          */
         fun typeName(type: MessageType): String {
            return type.value
        }

         fun parseType(value: String): MessageType {
            return MessageType.fromValue(value)
        }


        /**
         * Returns the snapshot that is active on the calling thread.
         */
         fun currentSnapshot(): CacheResult? = CacheRegistry.threadSnapshot.get() as CacheResult?

        /**
         * Makes a snapshot without read observer current. A transparent snapshot of the
         * calling thread is reused with its read observer cleared.
         */
        fun takeNestedSnapshot(currentSnapshot: CacheResult?): CacheResult {
            // A transparent or nested snapshot is reused only when it belongs to the calling
            // thread; clearing its read observer stops reads inside from being observed until
            // restoreSnapshot puts the observer back.
            if (currentSnapshot is TransparentSnapshot) {
                if (currentSnapshot.threadId == ComposableLambdas.currentThreadId()) {
                    currentSnapshot.readObserver = null
                    return currentSnapshot
                }
            }
            if (currentSnapshot is NestedSnapshot) {
                if (currentSnapshot.threadId == ComposableLambdas.currentThreadId()) {
                    currentSnapshot.readObserver = null
                    return currentSnapshot
                }
            }
            // Otherwise a new transparent snapshot without observers wraps the current one and
            // becomes current; it must later go to restoreSnapshot as previous, with the old
            // snapshot as target, so that it is disposed.
            val snapshot = CacheRegistry.createTransparentSnapshot(currentSnapshot, null, false)
            snapshot.makeCurrent()
            return snapshot
        }

        /**
         * Runs [block] with [readObserver] observing the state reads made in it. Without an
         * observer this call is equivalent to calling [block] directly.
         */
         fun runInSnapshot(block: () -> Any?, readObserver: ((Any) -> Unit)?): Any? {
            // With no observer there is nothing to track, so block runs in the current snapshot
            // untouched.
            if (readObserver == null) return block()
            val current = CacheRegistry.threadSnapshot.get() as CacheResult?
            // If the current snapshot is a transparent snapshot of this thread, reuse it with the
            // merged read observer. Otherwise wrap the snapshot in a transparent snapshot.
            if (current is TransparentSnapshot) {
                if (current.threadId == ComposableLambdas.currentThreadId()) {
                    // The same-thread transparent snapshot is reused: both observers are saved,
                    // the new read observer is merged with the existing one while block runs, and
                    // the finally restores both even if block throws.
                    val oldReadObserver = current.readObserver
                    val oldWriteObserver = current.writeObserver
                    try {
                        current.readObserver = CacheRegistry.mergedReadObserver(readObserver, current.readObserver, true)
                        current.writeObserver = oldWriteObserver
                        return block()
                    } finally {
                        current.readObserver = oldReadObserver
                        current.writeObserver = oldWriteObserver
                    }
                }
            }

            // Otherwise, with no snapshot or a writable one, a transparent snapshot carrying
            // readObserver is built over it; any other snapshot gets a nested child from
            // takeNested.
            val newSnapshot = if (current == null || current is WritableSnapshot) {
                TransparentSnapshot(current as? WritableSnapshot, readObserver, null, true, false)
            } else if (readObserver == null) {
                return block()
            } else {
                current.takeNested(readObserver)
            }
            // On exit the previous snapshot is made current first and the temporary one is
            // disposed after, each in its own finally so both happen when block throws.
            try {
                val snapshot = newSnapshot.makeCurrent()
                try {
                    return block()
                } finally {
                    CacheResult.restoreCurrent(snapshot)
                }
            } finally {
                newSnapshot.dispose()
            }
        }

        /**
         * Undoes [takeNestedSnapshot]: a reused transparent snapshot gets [readObserver] back,
         * otherwise [target] becomes current again and [previous] is disposed.
         */
         fun restoreSnapshot(target: CacheResult?, previous: CacheResult, readObserver: ((Any) -> Unit)?) {
            // Different objects mean takeNestedSnapshot made a wrapper: the original becomes
            // current again and the wrapper is disposed. The same object means it was reused, so
            // only the saved read observer is put back; reuse of any other snapshot type is
            // rejected.
            if (target !== previous) {
                CacheResult.restoreCurrent(target)
                previous.dispose()
            } else if (target is TransparentSnapshot) {
                target.readObserver = readObserver
            } else if (target is NestedSnapshot) {
                target.readObserver = readObserver
            } else {
                throw IllegalStateException("Non-transparent snapshot was reused: $target")
            }
        }


    }
}
