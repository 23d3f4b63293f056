package image.interceptor

import app.datastore.SystemConfigStore
import coil3.intercept.Interceptor
import coil3.request.ImageResult

/**
 * Turns a relative image path (an OSS object key such as "/img/a.png") into a full URL on the OSS
 * base URL from the system config; any other data passes through unchanged.
 */
class UrlInterceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request
        val data = request.data
        // Blank string data throws at once instead of reaching the loader.
        if (data is String && data.isBlank()) {
            throw IllegalArgumentException("coil 加载拦截：图片url不能为空参数")
        }
        if (data is String && !data.startsWith("http")) {
            val baseUrl = SystemConfigStore._systemConfigFlow.value
            val url = if (!baseUrl.isNullOrEmpty()) {
                // Adds a slash only if the base lacks a trailing one and the path lacks a leading
                // one; base b and img/a.png give b/img/a.png.
                baseUrl + (if (baseUrl.endsWith("/") || data.startsWith("/")) "" else "/") + data
            } else {
                // Without a base URL the request still proceeds, with a notice placed before the
                // original path.
                "暂未获取到服务器地址，请稍后再试url=$data"
            }
            return chain.withRequest(request.newBuilder().data(url).build()).proceed()
        }
        return chain.proceed()
    }
}
