/*
 * Runs ChatApi's server calls through Ktorfit: each method builds a request object and passes it,
 * with its expected result type, to one KtorfitConverterHelper over the Ktorfit HTTP client.
 * Suspend methods return a single ApiResult, while fetchAnnouncements returns a Flow.
 * ChatApi.sendChatMessage casts back to this class to reach converterHelper and ktorfit, so both
 * stay public.
 */
package app.api

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.flow.Flow
import network.model.AnnouncementApi
import network.model.AnnouncementLatestApi
import network.model.FriendApi
import network.model.MessageApi
import network.model.UserApi

class KtorfitChatApi(val ktorfit: Ktorfit) : ChatApi {

  /**
   * One helper shared by all calls, built from the same Ktorfit instance whose httpClient each
   * call passes in.
   */
  val converterHelper = KtorfitConverterHelper(ktorfit)




  /**
   * The !! turns a null helper result into a NullPointerException instead of returning null.
   */
  suspend fun fetchMessagesSince(
    since: Long,
    page: Int,
    size: Int,
  ): ApiResult<List<FriendApi>> =
    converterHelper.suspendRequest<ApiResult<List<FriendApi>>>(ktorfit.httpClient, FriendsListRequest(this, since, page, size), typeInfo<ApiResult<List<FriendApi>>>())!!
  /**
   * Builds a MessageRequest with a fixed last argument of 1, while fetchMessagesPage builds a
   * MessageListRequest with a caller-given lastSid.
   */
  suspend fun fetchUserMessages(
    epoch: Int,
    topDelta: Int,
  ): ApiResult<List<MessageApi>> =
    converterHelper.suspendRequest<ApiResult<List<MessageApi>>>(ktorfit.httpClient, MessageRequest(this, epoch, topDelta, 1), typeInfo<ApiResult<List<MessageApi>>>())!!
  suspend fun fetchMessagesPage(
    lastSid: Int,
    epoch: Int,
    topDelta: Int,
  ): ApiResult<List<MessageApi>> =
    converterHelper.suspendRequest<ApiResult<List<MessageApi>>>(ktorfit.httpClient, MessageListRequest(this, lastSid, epoch, topDelta), typeInfo<ApiResult<List<MessageApi>>>())!!
  /**
   * EndpointRequest's number selects the call: 3 here, 2 for the latest announcement, 5 for the
   * announcement list.
   */
  suspend fun fetchConversations(): ApiResult<List<UserApi>> =
    converterHelper.suspendRequest<ApiResult<List<UserApi>>>(ktorfit.httpClient, EndpointRequest(this, 3), typeInfo<ApiResult<List<UserApi>>>())!!
  /**
   * A null ids list is passed to UserInfoRequest unchanged, with a fixed 1.
   */
  suspend fun fetchByIds(ids: MutableList<Int>?): ApiResult<List<UserApi>> =
    converterHelper.suspendRequest<ApiResult<List<UserApi>>>(ktorfit.httpClient, UserInfoRequest(this, ids, 1), typeInfo<ApiResult<List<UserApi>>>())!!
  /**
   * The latest announcement; data is null while there is none.
   */
  suspend fun fetchLatestAnnouncement(): ApiResult<AnnouncementLatestApi> =
    converterHelper.suspendRequest<ApiResult<AnnouncementLatestApi>>(ktorfit.httpClient, EndpointRequest(this, 2), typeInfo<ApiResult<AnnouncementLatestApi>>())!!
  /**
   * Every announcement, newest first.
   */
  fun fetchAnnouncements(): Flow<ApiResult<List<AnnouncementApi>>> =
    converterHelper.request<Flow<ApiResult<List<AnnouncementApi>>>>(ktorfit.httpClient, EndpointRequest(this, 5), typeInfo<Flow<ApiResult<List<AnnouncementApi>>>>())!!
}
