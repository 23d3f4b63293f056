package app.api

import kh.g1_2

@gh.g_2
data class ApiResult<T>(
    val code: Int,
    val message: String,
    val count: Int?,
    val data: T?,
    val page: Int?
) {
    /**
     * Code 0 returns data, which may still be null. Every other code, 502 included, throws
     * ApiException carrying the server message.
     */
    fun getOrThrow(): T? {
        val message = this.message
        val code = this.code
        when (code) {
            0 -> return this.data
            502 -> throw ApiException(code, message)
            else -> throw ApiException(code, message)
        }
    }

    companion object : ApiResultSerializers() {
        // The message is serialized under the name "msg".
        @JvmField
        val descriptor: g1_2 = g1_2("com.dalnobex.network.ktorfit.ApiResult", null, 5).apply {
            b("code", false)
            b("msg", false)
            b("count", false)
            b("data", false)
            b("page", false)
        }
    }
}
