/*
 * Builds one OSS client on demand and caches it in ossClient, with the first build started from
 * the given scope at construction. getClient fetches a token first because the endpoint comes from
 * it. The credentials provider keeps ossToken current through its callback.
 */
package app.storage

import android.content.Context
import app.announcement.flow.OssTokenFetcher
import app.credentials.StsCredentialsProvider
import app.model.data.OssToken
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.HttpProtocol
import com.alibaba.sdk.android.oss.signer.SignVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OssClientProvider   (
    scope: CoroutineScope,
    val  context:Context,
    val  tokenProvider: OssTokenFetcher,
) {
    /**
     * Null until getClient fetches it; afterwards it is replaced whenever the credentials provider
     * reports a new token.
     */
    var ossToken: OssToken? = null
    var ossClient: OSS? = null
    /**
     * Launching here lets the client and token be ready before the first upload asks for them.
     */
    init {
        scope.launch {
            getClient()
        }
    }

    /**
     * 获取 OSS 客户端实例，已创建时直接返回.
     */
    suspend fun getClient(): OSS {
        // 检查客户端是否已存在，如果存在则直接返回
        ossClient?.let { return it }

        // 初始化获取 OSS 凭证
        ossToken = tokenProvider.getOssToken()

        // 创建 CredentialsProvider
        val credentialProvider = StsCredentialsProvider(tokenProvider) { ossToken = it }

        // Timeouts are in milliseconds, so 15 * 1000 gives 15000 ms; a failed request is retried
        // at most twice.
        val conf = ClientConfiguration().apply {
            connectionTimeout = 15 * 1000 // 连接超时时间: 15秒
            socketTimeout = 15 * 1000     // Socket 超时时间: 15秒
            maxConcurrentRequest = 5      // 最大并发请求数
            maxErrorRetry = 2             // 失败后最大重试次数
            httpProtocol = HttpProtocol.HTTPS // 使用 HTTPS 协议
            signVersion = SignVersion.V4  // 使用 V4 签名算法
        }

        // 创建 OSSClient 实例
        // 使用上下文、创建的 CredentialProvider 和配置进行初始化
        return OSSClient.Builder()
            .context(context)
            .credentialsProvider(credentialProvider)
            .endpoint(ossToken?.ossEndpoint)
            .region("cn-wuhan-lr")
            .clientConfiguration(conf)
            .build().also { newClient ->
                // 将新创建的客户端赋值给成员变量
                ossClient = newClient
            }
    }
}
