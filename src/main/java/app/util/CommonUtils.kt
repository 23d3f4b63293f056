/*
 * Gathers small stateless helpers that other code calls in place of inline expressions: size sums,
 * hash mixing, string concatenation and StringBuilder appends, logging wrappers, null checks that
 * throw named exceptions, resource closing, and mapping constant codes to names or names to codes.
 * No method keeps state between calls, and the append helpers mutate the builder they are given.
 */
package app.util

import android.content.res.TypedArray
import android.media.MediaMetadataRetriever
import android.os.Bundle

import androidx.datastore.preferences.protobuf.k_2

import app.http.client.HttpRequestBuilder

import com.alibaba.sdk.android.error.ErrorCode
import com.alibaba.sdk.android.error.ErrorDefine
import com.huawei.hms.support.log.HMSLog
import com.huawei.secure.android.common.ssl.util.e_2

import entry.DefaultEntry

import http.Headers
import http.LogHelper
import http.Logger

import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.z_2

import registry.Registry
import registry.RegistryKey

import wrapping.Wrappers

object CommonUtils {

    /**
     * Adds k_2.y of tag to the other two sizes; the wide variant uses k_2.z instead and adds one
     * more size.
     */
    @JvmStatic
    fun sumVarintSizes(tag: Int, headerField: Int, bodyWrapper: Int): Int =
        k_2.y(tag) + headerField + bodyWrapper

    @JvmStatic
    fun sumVarintSizesWide(tag: Int, headerField: Int, bodyWrapper: Int, fieldWrapper: Int): Int =
        k_2.z(tag) + headerField + bodyWrapper + fieldWrapper

    /**
     * Example: items hashing to 10, hash 5 and prime 31 give (10 + 5) * 31 = 465; larger values
     * wrap on Int overflow.
     */
    @JvmStatic
    fun hashCombine(hash: Int, prime: Int, items: List<*>): Int =
        (items.hashCode() + hash) * prime

    @JvmStatic
    fun buildSdkError(build: ErrorDefine, msg: String, solution: String, template: String): ErrorCode =
        build.defineSdkError(msg).msg(solution).solution(template).build()

    /**
     * Consumes one element, throwing NullPointerException if the iterator or that element is null,
     * then returns a ClassCastException for the caller to throw.
     */
    @JvmStatic
    fun unexpectedElement(it: Iterator<Any?>?): ClassCastException {
        it!!.next()!!
        return ClassCastException()
    }

    /**
     * Prefix comes first: concatInt(7, "id=") gives "id=7"; concatIntString orders pad, number,
     * then example.
     */
    @JvmStatic
    fun concatInt(value: Int, prefix: String): String =
        prefix + value

    @JvmStatic
    fun concatIntString(paddedLength: Int, pad: String, example: String): String =
        pad + paddedLength + example

    @JvmStatic
    fun concatStrings(flag: String, method: String): String =
        flag + method

    @JvmStatic
    fun concatFourStrings(a: String, b: String, c: String, d: String): String =
        a + b + c + d

    /**
     * These appenders return the builder's entire contents, not only the text just appended.
     */
    @JvmStatic
    fun appendIntChar(builder: StringBuilder, value: Int, tag: Char): String {
        builder.append(value)
        builder.append(tag)
        return builder.toString()
    }

    @JvmStatic
    fun appendIntString(builder: StringBuilder, value: Int, label: String): String {
        builder.append(value)
        builder.append(label)
        return builder.toString()
    }

    @JvmStatic
    fun appendStringChar(builder: StringBuilder, category: String, tag: Char): String {
        builder.append(category)
        builder.append(tag)
        return builder.toString()
    }

    @JvmStatic
    fun appendClassName(factory: z_2, type: Class<*>, builder: StringBuilder): String {
        builder.append(factory.b(type))
        return builder.toString()
    }

    /**
     * Returns the builder itself so callers can keep appending.
     */
    @JvmStatic
    fun newBuilderWithParts(method: String, baseUrl: String, endpoint: String): StringBuilder =
        StringBuilder(method).append(baseUrl).append(endpoint)

    @JvmStatic
    fun singletonLinkedMap(tag: String, duration: String): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        map[tag] = duration
        return map
    }

    /**
     * Logs result + tag before the check, so the message is written even when missing headers
     * cause a NullPointerException naming expression.
     */
    @JvmStatic
    fun resolveStateFlow(result: String, tag: String, data: Logger, appContext: HttpRequestBuilder, expression: String): Headers {
        LogHelper.log(data, result + tag)
        return appContext.headers ?: throw NullPointerException("$expression must not be null")
    }

    @JvmStatic
    fun logInfoWithCode(code: Int, message: String, tag: String) {
        // Message comes before code: message "retry " and code 5 log "retry 5".
        HMSLog.i(tag, message + code)
    }

    @JvmStatic
    fun logElapsedTime(start: Long, builder: StringBuilder, suffix: String, tag: String) {
        // Elapsed wall-clock milliseconds: start 1000 read at time 1250 appends 250 before the
        // suffix.
        builder.append(System.currentTimeMillis() - start)
        builder.append(suffix)
        e_2.a(tag, builder.toString())
    }

    @JvmStatic
    fun closeQuietly(closeable: AutoCloseable?) {

        // A null argument matches no branch and reaches the IllegalArgumentException.
        when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> {
                // The shared common pool is left running.
                if (closeable == ForkJoinPool.commonPool()) return
                var shutdown = false
                if (!closeable.isTerminated) {
                    closeable.shutdown()
                    // Waits until terminated; the first interrupt forces shutdownNow and is restored afterwards.
                    var interrupted = false
                    while (!shutdown) {
                        try {
                            // Waits in one-day slices; only termination ends the loop, and
                            // interrupts after the first are swallowed until then.
                            shutdown = closeable.awaitTermination(1, TimeUnit.DAYS)
                        } catch (_: InterruptedException) {
                            if (!interrupted) {
                                closeable.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) Thread.currentThread().interrupt()
                }
            }
            is TypedArray -> closeable.recycle()
            is MediaMetadataRetriever -> closeable.release()
            else -> throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun logException(exception: Exception, builder: StringBuilder, severity: String) {
        // A null message is appended as the text null.
        builder.append(exception.message)
        HMSLog.e(severity, builder.toString())
    }

    @JvmStatic
    fun requireNull(value: Any?) {
        // Any non-null value, of any type, throws.
        if (value != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun logConcat(first: String, second: String, data: Logger) {
        LogHelper.log(data, first + second)
    }

    @JvmStatic
    fun registerDefault(registry: Registry, key: RegistryKey) {
        // Each call registers a new wrapped DefaultEntry under the key.
        registry.register(key, Wrappers.wrap(DefaultEntry()))
    }

    @JvmStatic
    fun containsKey(bundle: Bundle?, bundleName: String, value: String?, valueName: String, key: String): Boolean {
        // Checks bundle then value, naming the first null one; value is never used in the lookup
        // itself.
        if (bundle == null) throw NullPointerException("$bundleName must not be null")
        if (value == null) throw NullPointerException("$valueName must not be null")
        return bundle.containsKey(key)
    }

    @JvmStatic
    fun anchorTypeName(type: Int): String =
        when (type) {
            // Codes 1 through 9 map to names; 0 and every other code throw NullPointerException.
            1 -> "NONE"
            2 -> "LEFT"
            3 -> "TOP"
            4 -> "RIGHT"
            5 -> "BOTTOM"
            6 -> "BASELINE"
            7 -> "CENTER"
            8 -> "CENTER_X"
            9 -> "CENTER_Y"
            else -> throw NullPointerException()
        }

    @JvmStatic
    fun gradientSpreadValue(name: String?): Int {
        // Matching is exact and case-sensitive: pad gives 1, reflect 2, repeat 3; null throws
        // NullPointerException and any other name IllegalArgumentException.
        if (name == null) {
            throw NullPointerException("Name is null")
        }
        if (name == "pad") {
            return 1
        }
        if (name == "reflect") {
            return 2
        }
        if (name != "repeat") {
            throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.$name")
        }
        return 3
    }

}
