/*
 * Holds a server reply with code, msg, count, data and page, and getOrThrow returns data only for
 * code 0 while throwing ApiException with the code and msg for any other code.
 */
package app.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiResult<T>(
    val code: Int,
    val msg: String,
    val count: Int?,
    val data: T?,
    val page: Int?
) {
    fun getOrThrow(): T? {
        val message = this.msg
        val code = this.code
        when (code) {
            0 -> return this.data
            502 -> throw ApiException(code, message)
            else -> throw ApiException(code, message)
        }
    }
}
