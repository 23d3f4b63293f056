/*
 * One suspend function object runs one of seven blocks chosen by kind. first and second hold the
 * captured values each block casts to what it needs, while receiver and value are the call's
 * arguments. Kinds 0–3 take a FlowCollector and hand it a whole downstream flow with emitAll.
 * Kinds 4 and 5 build or wrap a call and pass it on through context.e, and every kind outside 0–5
 * falls to interceptSend. A kind paired with the wrong captured values fails at the first cast.
 */
package app.chat2

import api.ApiResponse
import api.UserApiImpl
import api.UserApiRequest
import de.jensklingenberg.ktorfit.converter.TypeData
import app.chat.model.FriendEntity
import java.util.Collections
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import lookup.LookupErrorLambda
import lookup.LookupLoadingLambda
import lookup.UserLookupViewModel
import model.LoginUser
import app.model.data.UserInfo
import app.db.query.FriendQueryBlock
import app.announcement.flow.KeyedFlow
import app.flow.collect.UserSearchViewModel
import app.viewmodel.WrappedFlow

// Suspend blocks selected by kind: 0–3 feed the friend and user search flows,
// 4–6 run the HTTP client's send pipeline.
class SuspendFlowLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any? = null,
) : suspend (Any?, Any?) -> Any? {

    /**
     * Casts to generic types such as List<FriendEntity> are unchecked, so a wrong element type
     * surfaces only when an element is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?, value: Any?): Any? = when (kind) {
        0 -> emitFriendProfiles(receiver as FlowCollector<Any?>, value as List<FriendEntity>)
        1 -> emitFriendSearch(receiver as FlowCollector<Any?>, value as UserInfo)
        2 -> emitSearchResult(receiver as FlowCollector<Any?>, value as String)
        3 -> emitNameLookup(receiver as FlowCollector<Any?>, value as Pair<LoginUser, Number>)
        4 -> sendToEngine(receiver as dd.f_2<Any, fc.c_2>, value)
        5 -> sendRequestBody(receiver as dd.f_2<Any, fc.c_2>, value as Any)
        else -> interceptSend(receiver as yb.s0_2, value as fc.c_2)
    }

    private suspend fun emitFriendProfiles(collector: FlowCollector<Any?>, friends: List<FriendEntity>) {
        val repositories = first as UserRepositories
        val currentUser = second as UserInfo
        // An empty friend list emits a single empty list and never calls observeUsers.
        val flow: Flow<Any?> = if (friends.isEmpty()) {
            flowOf(emptyList<Any?>())
        } else {
            // The id of the other side of each friendship
            val friendIds = friends.map { friend ->
                if (currentUser.userId == friend.firstUserId) friend.secondUserId else friend.firstUserId
            }
            // Remarks are keyed by the other user's id and kept only when non-empty: with current
            // user 7, a row (first 7, second 9, remark "Bob") gives 9 to "Bob". The !! cannot
            // throw because the filter already dropped null remarks.
            val remarks = friends
                .map { friend -> friend to friend.remarkFor(currentUser.userId) }
                .filter { (_, remark) -> remark != null && remark.length > 0 }
                .associate { (friend, remark) ->
                    val friendId =
                        if (currentUser.userId == friend.firstUserId) friend.secondUserId else friend.firstUserId
                    friendId to remark!!
                }
            WrappedFlow(repositories.userRepository.observeUsers(friendIds, remarks), 2)
        }
        collector.emitAll(flow)
    }

    private suspend fun emitFriendSearch(collector: FlowCollector<Any?>, currentUser: UserInfo) {
        val repositories = first as UserRepositories
        val userId = currentUser.userId
        // Queries the same table with the same query block as searchFriends in UserRepositories.
        val friendRows = wh.l_2.q(
            repositories.friendRepository.dao.database,
            arrayOf("friend_entity_tab"),
            FriendQueryBlock(userId, 2),
        )
        val keyword = second as String
        val flow = KeyedFlow(friendRows, userId, 0)
            .transformLatest(FriendSearchTransform(null, repositories, currentUser, keyword))
        collector.emitAll(flow)
    }

    private suspend fun emitSearchResult(collector: FlowCollector<Any?>, keyword: String) {
        // A whitespace-only keyword such as "  " counts as blank and emits an empty list without
        // searching.
        val flow: Flow<Any?> = if (keyword.isBlank()) {
            flowOf(emptyList<Any?>())
        } else {
            // The search result is emitted once as a single-item flow.
            flowOf((first as UserSearchViewModel).searchSource.search(keyword))
        }
        collector.emitAll(flow)
    }

    private suspend fun emitNameLookup(collector: FlowCollector<Any?>, request: Pair<LoginUser, Number>) {
        val viewModel = first as UserLookupViewModel
        val user = request.first
        // toInt truncates, so a page passed as 2.7 becomes 2.
        val page = request.second.toInt()
        val searchRepository = viewModel.searchRepository
        val userId = user.userId
        val name = second as String
        val api = searchRepository.remote.api as UserApiImpl
        val requestBlock = UserApiRequest(api, userId, name, 0)
        // If building the reflected type throws, the try yields null instead of failing the
        // request.
        val typeData = TypeData.createTypeData(
            typeInfo = ed.a_2(
                Flow::class,
                try {
                    typeOf<Flow<ApiResponse<String>>>()
                } catch (e: Throwable) {
                    null
                },
            ),
        )
        // The !! turns a null converter result into a NullPointerException.
        val response = api.converter.request<Flow<ApiResponse<String>>>(typeData, requestBlock)!!
        // catch handles errors from the response, from SearchResultFlow and from the loading
        // callback. It passes them to LookupErrorLambda, so the collector does not receive them.
        val flow = SearchResultFlow(response, searchRepository, userId, page, name)
            .onEach(LookupLoadingLambda(1, null, viewModel))
            .catch(LookupErrorLambda(2, null, viewModel))
        collector.emitAll(flow)
    }

    private suspend fun sendToEngine(context: dd.f_2<Any, fc.c_2>, content: Any?) {
        val client = first as sb.c_2
        val engine = second as vb.b_2
        val monitor = client.j
        val builder = fc.c_2()
        builder.b(context.a)
        // Content that is null, content already of type nc.f_2 (type info cleared), and any other
        // object (type info for Any?) are each stored differently before the checks below.
        if (content == null) {
            builder.d = nc.b_2.a
            builder.a(
                ed.a_2(
                    Any::class,
                    try {
                        typeOf<Any?>()
                    } catch (e: Throwable) {
                        null
                    },
                ),
            )
        } else if (content is nc.f_2) {
            builder.d = content
            builder.a(null)
        } else {
            builder.d = content
            builder.a(
                ed.a_2(
                    Any::class,
                    try {
                        typeOf<Any?>()
                    } catch (e: Throwable) {
                        null
                    },
                ),
            )
        }
        monitor.O(ic.a_2.b)
        val url = builder.a.b()
        val method = builder.b
        val headers = builder.c.J0()
        // Any body that is not an nc.f_2 at this point stops the send with an
        // IllegalStateException naming the body.
        val body = builder.d as? nc.f_2
            ?: throw IllegalStateException("No request transformation found: ${builder.d}")
        val requestData = fc.d_2(url, method, headers, body, builder.e, builder.f)
        builder.f.f(vb.i_2.b, client.k)

        // Every header name found in kc.s_2.a is collected, so the message lists all offending
        // names at once rather than only the first.
        val engineHeaders = Collections.unmodifiableSet(headers.c.keys).filter { kc.s_2.a.contains(it) }
        if (engineHeaders.isNotEmpty()) {
            throw kc.z_2(
                "Header(s) $engineHeaders are controlled by the engine and cannot be set explicitly",
                0,
            )
        }
        // The first entry of requestData.g that engine.y() lacks stops the send.
        for (capability in requestData.g) {
            if (!engine.y().contains(capability)) {
                throw IllegalArgumentException("Engine doesn't support $capability")
            }
        }

        val responseData = ud.a_2.b(engine, requestData)
        val call = tb.g_2(client)
        call.b = fc.a_2(call, requestData)
        call.c = hc.a_2(call, responseData)
        val attributes = call.attributes
        val responseKey = tb.g_2.e
        // Any earlier value under the key is removed first, so no stale value stays behind when
        // the body is not stored.
        attributes.d().remove(responseKey)
        val responseBody = responseData.e
        // A body of type io.ktor.utils.io.t_2 is never stored under the key.
        if (responseBody !is io.ktor.utils.io.t_2) {
            call.attributes.f(responseKey, responseBody)
        }
        val response = call.f()
        monitor.O(ic.a_2.c)
        // The completion handler is attached to the job found in the response's coroutine context.
        ug.d0_2.s(response.coroutineContext).invokeOnCompletion(sb.a_2(client, response))
        context.e(call)
    }

    private suspend fun sendRequestBody(context: dd.f_2<Any, fc.c_2>, content: Any) {
        val plugin = first as yb.m0_2
        // The error message names the body's class and the Content-Type read from the request
        // builder.
        if (content !is nc.f_2) {
            throw IllegalStateException(
                (
                    "\n|Fail to prepare request body for sending. \n|The body type is: " + content::class +
                        ", with Content-Type: " + p5.t_2.l(context.a) +
                        ".\n|\n|If you expect serialized body, please check that you have installed the corresponding plugin(like `ContentNegotiation`) and set `Content-Type` header."
                    ).trimMargin(),
            )
        }
        val builder = context.a
        builder.d = content
        builder.a(null)
        var sender: yb.s0_2 = yb.k0_2(second as sb.c_2)
        // Because the list is walked in reverse and each step wraps the previous sender, the first
        // entry of plugin.a is wrapped last and ends up outermost: for [A, B], the sender becomes
        // l0_2(A, l0_2(B, k0_2)).
        for (interceptor in plugin.a.reversed()) {
            sender = yb.l0_2(interceptor, sender)
        }
        val call = sender.a(context.a)
        context.e(call)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun interceptSend(sender: yb.s0_2, request: fc.c_2): Any? {
        // The cast to a function type is unchecked, so wrong parameter types fail only when the
        // interceptor runs.
        val interceptor = first as suspend (zb.f_2, fc.c_2) -> Any?
        val client = second as sb.c_2
        // Returns whatever the interceptor returns, given the wrapped sender and client.d.
        return interceptor(zb.f_2(sender, client.d), request)
    }
}
