package network.model

import kotlinx.serialization.Serializable

/*
* 登录返回类型
* */
@Serializable(with = ResponseLoginSerializer::class)
data class ResponseLogin(
    val authToken: String
)
