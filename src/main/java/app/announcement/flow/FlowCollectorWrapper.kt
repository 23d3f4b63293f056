/*
 * Adapts each upstream value with one fixed conversion, picked by caseIndex at construction, and
 * forwards the result to a downstream collector. Many cases unwrap an ApiResult or decode JSON.
 * Some only filter, so not every input yields an emission. Exceptions from getOrThrow, a bad cast
 * or an explicit throw are not caught here, so they end collection in the calling coroutine. The
 * JSON cases are the exception: they catch parse errors and emit null or an empty list instead.
 */
package app.announcement.flow

import android.util.Log
import androidx.datastore.preferences.protobuf.j1_2
import app.announcement.model.NoticeInfo
import app.api.ApiError
import app.api.ApiException
import app.api.ApiResult
import app.callback.CompletionBlock
import app.chat.model.FriendEntity
import app.chat.model.UserEntity
import app.chat.model2.HomeChatListQueryResult
import app.chat.type.ChatRoute
import app.chat.type.Relation
import app.clock.Elapsed
import app.flowop.FlowStepBlock
import app.friend.CombineBlock
import app.image.ImageUtils
import app.lambda.SuspendBlock
import app.lambda.ValueBlock
import app.logging2.Timestamp
import app.model.data.User
import app.model.data.UserInfo
import app.time.TimeConverter
import app.transform.TransformBlock
import app.user.HomeChatListItem
import app.user.UserInfoDetails
import app.compat.e2_2
import app.compat.f1_2
import app.compat.h1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import network.model.CustomerId
import network.model.SendMessageApi

/**
 * Maps each upstream value with the transformation selected by [caseIndex]
 * and forwards the result to [delegate].
 */
public class FlowCollectorWrapper(
    delegate: kotlinx.coroutines.flow.FlowCollector<Any?>,
    caseIndex: Int,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    /**
     * Receives every converted value. Each emit here suspends until the delegate's emit returns,
     * so downstream backpressure reaches the upstream flow.
     */
    @JvmField
    public val delegate: kotlinx.coroutines.flow.FlowCollector<Any?>

    /**
     * Read on every emit but never changed. Any index outside 0 to 28 falls through to the final
     * else branch.
     */
    @JvmField
    public val caseIndex: Int

    public override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val isOpen: Int? = value as Int?
                Log.d("AnnouncementRepository", ("getOpenFlow: 是否打开" + isOpen))
                // Only the exact value 1 becomes true. Null, 0 or 2 all become false, so for
                // example an input of 2 emits false.
                val p: Boolean = isOpen?.let {
                    it == 1
                } ?: false
                delegate.emit(p)
            }
            1 -> {
                // Compares with true instead of casting, so null or a non-Boolean input emits
                // false rather than failing.
                val pasted: Boolean = (value == true)
                delegate.emit(pasted)
            }
            2 -> {
                val response: ApiResult<*> = value as ApiResult<*>
                // Nothing here catches what getOrThrow throws, so a failed result stops the flow
                // instead of emitting.
                val p = response.getOrThrow()
                delegate.emit(p)
            }
            3 -> {
                val raw25: ApiResult<*> = value as ApiResult<*>
                val code: Int = raw25.code
                val msg = raw25.msg
                // Code 0 emits the data, cast to SendMessageApi, and returns. Code 502 throws
                // ApiException, keeping the code. Any other code, say 404, throws ApiError with
                // only the message.
                when (code) {
                    0 -> {
                        delegate.emit(raw25.data as SendMessageApi?)
                        return
                    }
                    502 -> {
                        throw ApiException(raw25.code, msg)
                    }
                    else -> {
                        throw ApiError(msg)
                    }
                }
            }
            4 -> {
                val response: ApiResult<*> = value as ApiResult<*>
                val p = response.getOrThrow()
                delegate.emit(p)
            }
            5 -> {
                // A routeId that matches no entry, null included, falls back to ChatRoute.Exit.
                val routeId: Int? = value as Int?
                val p: ChatRoute = ChatRoute.entries.firstOrNull {
                    (it.routeId == routeId)
                } ?: ChatRoute.Exit
                delegate.emit(p)
            }
            6 -> {
                val userInfoJson: String? = value as String?
                var p: UserInfo? = null
                // A parse failure is printed and swallowed, so null is emitted both for null input
                // and for malformed JSON.
                try {
                    p = userInfoJson?.let {
                        Json.decodeFromString(UserInfo.serializer(), it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                delegate.emit(p)
            }
            7 -> {
                val source: ApiResult<*> = value as ApiResult<*>
                val p = ImageUtils.process(source, SuspendBlock(source, null, 1))
                delegate.emit(p)
            }
            8 -> {
                val json: String? = value as String?
                var noticeInfoList: List<NoticeInfo> = emptyList()
                // Null, blank or unparseable JSON all leave the empty default, so downstream
                // always receives a list.
                if (json != null) {
                    try {
                        if (!json.isBlank()) {
                            noticeInfoList = Json.decodeFromString(ListSerializer(NoticeInfo.serializer()), json)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                delegate.emit(noticeInfoList)
            }
            9 -> {
                // Emits the id, or null when the unwrapped payload is null.
                val p: CustomerId? = (value as ApiResult<*>).getOrThrow() as CustomerId?
                delegate.emit(p?.id)
            }
            10 -> {
                delegate.emit((value as UserInfo?)?.toEntity())
            }
            11 -> {
                val p: k5.x_2 = value as k5.x_2
                // The onStart and onCompletion hooks run only when this derived flow is later
                // collected, not at this point.
                val flow: Flow<Any?> = (p.b.e as Flow<Any?>)
                    .onStart(SuspendBlock(p, null, 3))
                    .onCompletion(CompletionBlock(p, null, 2))
                val source: h1_2 = p.a
                // Built from the decorated flow, together with the source's b and c fields
                // unchanged.
                delegate.emit(h1_2(flow, source.b, source.c, ValueBlock(10, p)))
            }
            12 -> {
                (value as jd.k_2).b?.let {
                    delegate.emit(it)
                }
            }
            13 -> {
                val frq: List<HomeChatListQueryResult> = value as List<HomeChatListQueryResult>
                // Hidden rows are removed before mapping, and the remaining rows keep their order.
                val visible: List<HomeChatListQueryResult> = frq.filter {
                    !it.isHide
                }
                val items: List<HomeChatListItem> = visible.map {
                    // A missing user info or message maps to null inside the item, while
                    // friendEntity is converted unconditionally.
                    HomeChatListItem(it.friendsUserInfo?.toDto(), it.newMessage?.toDto(), it.friendEntity.toPayload(), it.unreadSum)
                }
                delegate.emit(items)
            }
            14 -> {
                val p: List<User> = value as List<User>
                // Keeps only users whose role equals this exact, case-sensitive string.
                delegate.emit((p as Iterable<User>).filter {
                    (it.role == "Ordinary user")
                })
            }
            15 -> {
                delegate.emit((value as UserInfo?)?.toEntity())
            }
            16 -> {
                delegate.emit((value as UserEntity?)?.toDto())
            }
            17 -> {
                delegate.emit((value as FriendEntity?)?.toPayload())
            }
            18 -> {
                delegate.emit((value as UserInfoDetails?)?.userId)
            }
            19 -> {
                // True emits FRIENDS and false emits STRANGER.
                val p: Relation = if (value as Boolean) {
                    Relation.FRIENDS
                } else {
                    Relation.STRANGER
                }
                delegate.emit(p)
            }
            20 -> {
                delegate.emit((value as ApiResult<*>).getOrThrow())
            }
            21 -> {
                // The elapsed value is converted to milliseconds by TimeConverter before it is
                // wrapped.
                val p: Timestamp = Timestamp(TimeConverter.toMillis((value as Elapsed).value))
                delegate.emit(p)
            }
            22 -> {
                val p: Timestamp = Timestamp(TimeConverter.toMillis((value as Elapsed).value))
                delegate.emit(p)
            }
            23 -> {
                // Only the r4.b_2 subtype yields a value. r4.g_2 and r4.f_2 rethrow their stored
                // throwable a, and every other subtype throws.
                when (val dataState: r4.y_2 = value as r4.y_2) {
                    is r4.g_2 -> {
                        throw dataState.a
                    }
                    is r4.f_2 -> {
                        throw dataState.a
                    }
                    is r4.z_2 -> {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    is r4.b_2 -> {
                        delegate.emit(dataState.a)
                        return
                    }
                    else -> {
                        throw j1_2(0)
                    }
                }
            }
            24 -> {
                val p: k5.u_2 = value as k5.u_2
                // Values that are not k5.t_2 are dropped without an emission.
                if (p is k5.t_2) {
                    delegate.emit(p)
                }
            }
            25 -> {
                val p: FriendEntity? = value as FriendEntity?
                delegate.emit(p?.toPayload())
            }
            26 -> {
                delegate.emit((value as ApiResult<*>).getOrThrow())
            }
            27 -> {
                val userEntity: UserEntity? = value as UserEntity?
                delegate.emit(userEntity?.toDto())
            }
            28 -> {
                // The incoming value is first passed through k5.m_2.d, and the fields p.a, p.b and
                // p.c are then read from that result.
                val p: h1_2 = k5.m_2.d(value as h1_2, TransformBlock(2, null, 7))
                val combine = CombineBlock(3, null, 0)
                val upstream: Flow<*> = p.a
                // p.a is wrapped with a step built from a CombineBlock. The emitted value keeps
                // p.b and p.c and takes f1_2.c as its last argument.
                val flow = FlowWrapper(upstream, e2_2(1, FlowStepBlock(combine, null, 5)), 8)
                delegate.emit(h1_2(flow, p.b, p.c, f1_2.c))
            }
            else -> {
                // Every unlisted index treats the value as a nullable FriendEntity and emits its
                // payload, or null.
                delegate.emit((value as FriendEntity?)?.toPayload())
            }
        }
    }

    init {
        this.delegate = delegate
        this.caseIndex = caseIndex
    }
}
