package app.api

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.TypeData
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.util.reflect.typeInfo
import network.model.FriendApi
import network.model.MessageApi
import network.model.UserApi

class KtorfitChatApi(val ktorfit: Ktorfit) : ChatApi {

  /**
   * One converter helper, built from the given Ktorfit instance, serves every request below.
   */
  val converterHelper = KtorfitConverterHelper(ktorfit)




  /**
   * Each !! below throws a NullPointerException if the converter returns null rather than a
   * result.
   */
  suspend fun fetchMessagesSince(
    pageIndex: Long,
    timestamp: Int,
    limit: Int,
  ): ChatSource<List<FriendApi>> =
    converterHelper.suspendRequest<ChatSource<List<FriendApi>>>(TypeData.createTypeData(typeInfo = typeInfo<ChatSource<List<FriendApi>>>()), FriendsListRequest(this, pageIndex, timestamp, limit))!!
  /**
   * The trailing 1 is fixed here, so callers cannot change it.
   */
  suspend fun fetchUserMessages(
    pageIndex: Int,
    limit: Int,
  ): ChatSource<List<MessageApi>> =
    converterHelper.suspendRequest<ChatSource<List<MessageApi>>>(TypeData.createTypeData(typeInfo = typeInfo<ChatSource<List<MessageApi>>>()), MessageRequest(this, pageIndex, limit, 1))!!
  suspend fun fetchMessagesPage(
    userId: Int,
    pageIndex: Int,
    pageSize: Int,
  ): ChatSource<List<MessageApi>> =
    converterHelper.suspendRequest<ChatSource<List<MessageApi>>>(TypeData.createTypeData(typeInfo = typeInfo<ChatSource<List<MessageApi>>>()), MessageListRequest(this, userId, pageIndex, pageSize))!!
  /**
   * Takes no arguments; the request is built only from this instance and the constant 3.
   */
  suspend fun fetchConversations(): ChatSource<List<UserApi>> =
    converterHelper.suspendRequest<ChatSource<List<UserApi>>>(TypeData.createTypeData(typeInfo = typeInfo<ChatSource<List<UserApi>>>()), EndpointRequest(this, 3))!!
  /**
   * ids is passed on as given, including null or an empty list.
   */
  suspend fun fetchByIds(ids: MutableList<Int>?): ChatSource<List<UserApi>> =
    converterHelper.suspendRequest<ChatSource<List<UserApi>>>(TypeData.createTypeData(typeInfo = typeInfo<ChatSource<List<UserApi>>>()), UserInfoRequest(this, ids, 1))!!
}
