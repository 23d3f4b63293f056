/*
 * Holds storage access credentials plus bucket, endpoint and region, with each property mapped by
 * @SerialName to a capitalised key such as SecurityToken.
 */
package app.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All eight keys are required strings with no defaults; expiration is kept as text and not parsed.
 */
@Serializable
data class OssToken(
    @SerialName("SecurityToken") val securityToken: String,      // 安全令牌
    @SerialName("AccessKeyId") val accessKeyId: String,        // key
    @SerialName("AccessKeySecret") val accessKeySecret: String,    // 密钥
    @SerialName("Expiration") val expiration: String,         // 过期时间
    @SerialName("OssBucket") val ossBucket: String,          // bucket
    @SerialName("OssEndpoint") val ossEndpoint: String,        // endpoint
    @SerialName("RegionId") val regionId: String,           // region
    @SerialName("Rs") val rs: String
) {
    companion object Companion
}
