package network.model

import kotlinx.serialization.Serializable

/*
* 登录返回类型
* */
@Serializable
data class ResponseLogin(
    val authToken: String
)
