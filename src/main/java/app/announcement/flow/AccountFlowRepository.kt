/*
 * Turns account actions into Flow-returning requests. Each method builds a request object for the
 * Ktorfit client and hands it to converterHelper together with the type info of the wanted
 * Flow<ApiResult<…>>, and the converter then builds that flow. api must be a KtorfitChatApi, since
 * every access to chatApi casts it, and a null from request throws at the !!.
 */
package app.announcement.flow

import app.api.ApiResult
import app.api.AuthRequest
import app.api.ChatApi
import app.api.EndpointRequest
import app.api.KtorfitChatApi
import app.api.UserInfoRequest2
import com.dalnobex.model.enumBean.SendCodeType
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import network.model.ResponseLogin
import network.model.UserInfoApi

/**
 * Account calls (login, register, code, bind, cancel) over the API.
 */
class AccountFlowRepository(val api: ChatApi) {
    private val chatApi get() = api as KtorfitChatApi

    /**
     * AuthRequest serves login, sendCode and cancelAccount, told apart by their last numbers 2, 0
     * and 1; UserInfoRequest2 serves register with 0 and resetPassword with 2.
     */
    fun login(account: String, password: String): Flow<ApiResult<ResponseLogin>> =
        chatApi.converterHelper.request<Flow<ApiResult<ResponseLogin>>>(chatApi.ktorfit.httpClient, AuthRequest(chatApi, account, password, 2), typeInfo<Flow<ApiResult<ResponseLogin>>>())!!

    fun register(account: String, password: String, code: String): Flow<ApiResult<ResponseLogin>> =
        chatApi.converterHelper.request<Flow<ApiResult<ResponseLogin>>>(chatApi.ktorfit.httpClient, UserInfoRequest2(chatApi, account, password, code, 0), typeInfo<Flow<ApiResult<ResponseLogin>>>())!!

    fun resetPassword(account: String, password: String, code: String): Flow<ApiResult<String>> =
        chatApi.converterHelper.request<Flow<ApiResult<String>>>(chatApi.ktorfit.httpClient, UserInfoRequest2(chatApi, account, password, code, 2), typeInfo<Flow<ApiResult<String>>>())!!

    /**
     * The code type travels as its enum name, in the same AuthRequest slot that login fills with
     * the password.
     */
    fun sendCode(account: String, type: SendCodeType): Flow<ApiResult<String>> =
        chatApi.converterHelper.request<Flow<ApiResult<String>>>(chatApi.ktorfit.httpClient, AuthRequest(chatApi, account, type.name, 0), typeInfo<Flow<ApiResult<String>>>())!!

    /** The logged-in user's own profile (getInfo), in the server's fields. */
    fun loadProfile(): Flow<ApiResult<UserInfoApi>> =
        chatApi.converterHelper.request<Flow<ApiResult<UserInfoApi>>>(chatApi.ktorfit.httpClient, EndpointRequest(chatApi, 0), typeInfo<Flow<ApiResult<UserInfoApi>>>())!!

    /**
     * The account and code take the slots that login gives to account and password.
     */
    fun cancelAccount(account: String, code: String): Flow<ApiResult<String>> =
        chatApi.converterHelper.request<Flow<ApiResult<String>>>(chatApi.ktorfit.httpClient, AuthRequest(chatApi, account, code, 1), typeInfo<Flow<ApiResult<String>>>())!!
}
