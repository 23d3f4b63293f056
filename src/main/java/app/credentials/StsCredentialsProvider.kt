package app.credentials

import app.announcement.flow.OssTokenFetcher
import app.model.data.OssToken
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import kotlinx.coroutines.runBlocking

/**
 * Gives the OSS client a fresh STS token from the server whenever the last one expires, and hands
 * each new token to onRefresh.
 */
class StsCredentialsProvider(
    val tokenFetcher: OssTokenFetcher,
    val onRefresh: (OssToken?) -> Unit,
) : OSSFederationCredentialProvider() {
    // The OSS SDK calls this on its own worker thread, so waiting for the request here is safe.
    override fun getFederationToken(): OSSFederationToken {
        val token = runBlocking { tokenFetcher.getOssToken() }
        onRefresh(token)
        return OSSFederationToken(token?.accessKeyId, token?.accessKeySecret, token?.securityToken, token?.expiration)
    }
}
