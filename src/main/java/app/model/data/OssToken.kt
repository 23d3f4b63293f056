package app.model.data

import kotlinx.serialization.Serializable

/**
 * All eight values are required strings. expiration stays as text and is not parsed here.
 */
@Serializable(with = OssTokenSerializer::class)
data class OssToken(
    val securityToken: String,      // 安全令牌
    val accessKeyId: String,        // key
    val accessKeySecret: String,    // 密钥
    val expiration: String,         // 过期时间
    val ossBucket: String,          // bucket
    val ossEndpoint: String,        // endpoint
    val regionId: String,           // region
    val rs: String
) {
    companion object Companion
}
