/*
 * Wraps the given typeSerial0 in an ApiResultSerializer typed for ApiResult of the same T.
 */
package app.api

open class ApiResultSerializers {
    fun <T> serializer(typeSerial0: gh.a_2<T>): gh.a_2<ApiResult<T>> {
        return ApiResultSerializer(typeSerial0)
    }
}
