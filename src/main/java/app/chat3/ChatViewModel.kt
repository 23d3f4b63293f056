/*
 * Drives one chat screen. It reads the peer id, group key and optional start message from saved
 * state, and turns the logged-in account, the peer's profile and the stored friend-entry record
 * into StateFlows that start eagerly in viewModelScope. uiState combines those three and, when
 * needed, a live Room count of messages sent to the peer, to choose EnterStateShown or
 * EnterStateNone. Messages come from a Pager whose items are wrapped as MsgItem, with
 * TimeDividerItem between days, and every later change to the message table calls
 * MessageRefresher.resetSearch. Sending, image upload and resend run as coroutines in
 * viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package app.chat3

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.announcement.flow.FriendRepository
import app.announcement.flow.ItemListSource
import app.announcement.flow.MessagePagingSource
import app.announcement.flow.MessageRepository
import app.chat.model.MessageEntity
import app.chat2.ChatEventBus
import app.chat2.ImageUploadCollector
import app.chat2.PushManager
import app.chat2.sendMessageFlow
import app.db.query.FriendQueryBlock
import app.event.ChatOpenEvent
import app.event.EventBus
import app.lambdas.LazyViewModel
import app.message.query.ChatQueryAction
import app.message.query.SentMessageCounter
import app.message.type.MessageType
import app.obf.af.TaggedHolder
import app.photo.LocalPhoto
import app.user.UserInfoDetails
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class ChatViewModel(
    savedStateHandle: SavedStateHandle,
    pushManager: PushManager,
    searchRepository: ItemListSource,

    internal val msgRepository: MessageRepository,
    private val userRepository: repository.UserRepository,
    internal val dispatcher: TaggedHolder,
    private val settings: LazyViewModel,
    private val chatEvents: ChatEventBus,
    private val friendEnterRepository: FriendRepository
) : ViewModel() {

    //  路由参数
    val youId: Int = savedStateHandle.get<Number>("youId")!!.toInt()
    /**
     * A missing grouped entry makes !! throw during construction; together with youId it selects
     * the rows for both the pager and the table-watch query below.
     */
    val grouped: String = savedStateHandle.get<String>("grouped")!!
    // startMsgId 可为空
    val startMsgId: Int? = savedStateHandle.get<Int>("startMsgId")

    //  Flow 管道
    // --------------------------------------------------

    internal val events = MutableSharedFlow<ChatEvent>()

    /**
     * Read-only view of events for the UI; events has no replay or buffer, so an emit reaches only
     * collectors subscribed at that moment.
     */
    val searchEvents = events.asSharedFlow()

    /**
     * Collection starts at construction. The value is null until the first account arrives, and a
     * null value makes friend null and uiState EnterStateNone.
     */
    val loginUser = pushManager.accountFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        // Runs MessageRefresher.emitUnreadCount once per ViewModel, launched before the user,
        // friend and uiState properties below are initialized.
        viewModelScope.launch { MessageRefresher(this@ChatViewModel).emitUnreadCount() }
    }

    /**
     * catch only prints the failure; the upstream then completes and the StateFlow keeps its last
     * value, or null if it had none.
     */
    val user = searchRepository.search(youId)
        .onEach { Log.d("ChatViewModel", "对方信息：$it") }
        .catch { it.printStackTrace() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A null user row maps to null rather than to a DTO; failures are handled as for user.
     */
    val userInfo = userRepository.observeUser(youId).map { it?.toDto() }
        .catch { it.printStackTrace() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // 当前用户变化时：发出进入事件，并订阅与对方的进入记录
    val friend =
        loginUser.transformLatest { me ->
            val flow = if (me == null) {
                flowOf(null)
            } else {
                val myId = me.userId
                // Fired for each non-null account value, so a re-login sends it again; tryEmit
                // does not suspend.
                EventBus.events.tryEmit(ChatOpenEvent(myId, youId))
                friendEnterRepository.observeFriends(myId, youId).map { it?.toPayload() }
            }
            // transformLatest cancels this emitAll when loginUser changes, so only the current
            // account's record stream feeds friend.
            emitAll(flow)
        }.catch { it.printStackTrace() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    //  根据进入记录、当前用户与对方用户决定输出的状态
    // --------------------------------------------------

    val uiState = combine(
        friend,
        loginUser,
        user
    ) { enter, me, you -> Triple(enter, me, you) }
        .transformLatest { (enter, me, you) ->
            val flow = if (me != null) {
                val myId = me.userId
                // With me present: enter and you both null gives None; only you gives the quota
                // check; only enter gives Shown when verifyUser is 0 or myId, else None; both
                // gives Shown for 0 or myId, None for any verifyUser other than the peer's id or
                // -1, and the quota check otherwise.
                if (enter != null || you != null) {
                    if (enter == null && you != null) {
                        val otherId = you.userId
                        // 近 N 天起始时间（秒）
                        val since = recentDaysStartMillis(you.maxDay) / 1000
                        // createFlow re-runs SentMessageCounter whenever message_entity_tab
                        // changes, so the state can switch as soon as a stored message reaches the
                        // limit. Example: maxDay 7 gives since = local midnight six days ago, in
                        // seconds.
                        val query = createFlow(
                            msgRepository.dao.database,
                            false,
                            arrayOf("message_entity_tab"),
                            SentMessageCounter(since, myId, otherId)
                        )
                        query.map { sent -> enterState(sent, you) }
                    } else if (enter != null && you == null) {
                        val enterUserId = enter.verifyUser
                        flowOf(if (enterUserId == 0 || enterUserId == myId) EnterStateShown else EnterStateNone)
                    } else if (enter != null && you != null) {
                        val enterUserId = enter.verifyUser
                        if (enterUserId != 0 && enterUserId != myId) {
                            val otherId = you.userId
                            if (enterUserId != otherId && enterUserId != -1) {
                                flowOf(EnterStateNone)
                            } else {
                                val since = recentDaysStartMillis(you.maxDay) / 1000
                                val query = createFlow(
                                    msgRepository.dao.database,
                                    false,
                                    arrayOf("message_entity_tab"),
                                    SentMessageCounter(since, myId, otherId)
                                )
                                query.map { sent -> enterState(sent, you) }
                            }
                        } else {
                            flowOf(EnterStateShown)
                        }
                    } else {
                        flowOf(EnterStateShown)
                    }
                } else {
                    flowOf(EnterStateNone)
                }
            } else {
                flowOf(EnterStateNone)
            }
            // transformLatest cancels the previous counting query as soon as friend, loginUser or
            // user emits a new value.
            emitAll(flow)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, EnterStateNone)


    /**
     * Load size for PagingConfig; MessagePagingSource gets its own, separate argument of 20.
     */
    private val pageSize: Int = 40

    // 分页 Flow，缓存在 viewModelScope 中
    val messages =
        Pager(PagingConfig(pageSize = pageSize, enablePlaceholders = false), null) {
            // The factory runs again on every invalidation, so each Paging generation gets a new
            // source built from the same route values.
            MessagePagingSource(msgRepository, 20, startMsgId, grouped, youId)
        }.flow
            .map { page ->
                // Newest first: a divider goes after the last message of each day, which the
                // reversed list shows above that day.
                page.map<MessageEntity, ChatListItem> { MsgItem(it) }.insertSeparators { before, after ->
                    val newer = (before as MsgItem?)?.message ?: return@insertSeparators null
                    val older = (after as MsgItem?)?.message
                    // A null after means the list has ended, so the oldest day still gets a
                    // divider. Example: newer 1700000000 and older 1699900000 are 100000 s apart,
                    // so the days differ and a divider with the newer time is inserted. Unparsable
                    // times both give null and count as the same day.
                    if (older == null || dayOf(older.contentTime) != dayOf(newer.contentTime)) TimeDividerItem(newer.contentTime) else null
                }
            }
            .cachedIn(viewModelScope)


    //  消息表变化时（跳过首次结果）刷新
    init {
        // The watch is collected for the ViewModel's lifetime in viewModelScope.
        val dao = msgRepository.dao
        // drop(1) skips the emission for the table's current contents, so only later changes
        // trigger a refresh. The query is this chat's rows (no limit).
        createFlow(dao.database, false, arrayOf("message_entity_tab"), ChatQueryAction(grouped, dao, youId, -1))
            .drop(1)
            .onEach { MessageRefresher(this).resetSearch() }
            .launchIn(viewModelScope)
    }

    /** Sends a text message; errors end up in the chat as a notice (FriendErrorHandler). */
    fun sendText(myId: Int, youId: Int, text: String, pid: Int?, user: UserInfoDetails) {
        // Null until friend holds a value.
        val verifyUser = friend.value?.verifyUser
        // verifyUser is read once, before sending; an error that reaches catch is printed and the
        // flow ends without retry.
        sendMessageFlow(dispatcher, myId, youId, text, pid, emptyList(), user, verifyUser)
            .catch { it.printStackTrace() }
            .launchIn(viewModelScope)
    }

    /** Uploads and sends the picked images one after the other. */
    fun listImage(context: Context, myId: Int, youId: Int, list: List<Uri>, pid: Int?, user: UserInfoDetails) {
        // verifyUser is captured once for the whole batch, so a change during the uploads is not
        // seen.
        val verifyUser = friend.value?.verifyUser
        viewModelScope.launch {
            // One coroutine handles the images in order; each collect finishes before the next
            // image starts.
            for (uri in list) {
                try {
                    // Collecting is what runs the upload, so an empty collector is enough and the
                    // emitted values are ignored.
                    ImageUploadCollector(LocalPhoto(uri), context, settings, myId, youId, pid, emptyList(), user, verifyUser)
                        .collect(FlowCollector { })
                } catch (e: Exception) {
                    // A failed image is logged and the loop continues, so the remaining images are
                    // still sent.
                    Log.e("ChatViewModel", "图片发送失败", e)
                    e.printStackTrace()
                }
            }
        }
    }

    /** Sends the stored message [mid] again and gives it the server's id when that succeeds. */
    fun reSend(mid: Int) {
        viewModelScope.launch {
            try {
                val dao = msgRepository.dao
                // Loads the stored row for mid through FriendQueryBlock in a read-only call; a
                // null row ends the resend without any notice.
                val message = performSuspending(dao.database, true, false, FriendQueryBlock(mid, dao, 4)) as MessageEntity?
                    ?: return@launch
                // Only the first emission of createPayload is used; getOrThrow turns a failed
                // Result into an exception that the catch below prints, and the row's status is
                // left unchanged.
                val result = dispatcher.first.createPayload(message.receiverId, message, message.at, message.pid).first().getOrThrow()
                // On a non-null result, the local row mid gets the server's msgId and time.
                if (result != null) chatEvents.messageRepository.updateStatus(mid, result.msgId, result.time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Where [message] is among this chat's images, newest first (the image pager's page). */
    suspend fun getImageStartIndex(message: MessageEntity): Int {
        val dao = msgRepository.dao
        @Suppress("UNCHECKED_CAST")
        val rows = performSuspending(dao.database, true, false, ChatQueryAction(grouped, dao, youId, -1)) as List<MessageEntity>
        // Example: images with mids 9, 7, 4 and message mid 7 give 1; a mid not among them gives
        // -1, which coerceAtLeast turns into 0.
        return rows.filter { it.type == MessageType.IMAGE }.indexOfFirst { it.mid == message.mid }.coerceAtLeast(0)
    }

    /**
     * Reads the text as epoch seconds in the device's zone; non-numeric text gives null.
     */
    private fun dayOf(contentTime: String): LocalDate? =
        contentTime.toLongOrNull()?.let { Instant.ofEpochSecond(it).atZone(ZoneId.systemDefault()).toLocalDate() }

    /** A stranger may send the peer at most maxNum messages in maxDay days. */
    private fun enterState(sent: Int, you: UserInfoDetails): ChatUiState = if (sent < you.maxNum) EnterStateShown else EnterStateNone



    /** 获取“近N天”的起始时间戳（毫秒） */
    fun recentDaysStartMillis(daysAgo: Int): Long {
        // Throws IllegalArgumentException when daysAgo is below 1. Example: daysAgo 1 gives
        // today's local midnight and daysAgo 3 the midnight two days earlier, so the window covers
        // daysAgo calendar days up to now.
        require(daysAgo >= 1) { "daysAgo 必须 >= 1" }
        // 今天的零点
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()
        // 减去 (daysAgo-1) 天，得到“近N天”的起始时间
        return LocalDate.now()
            .minusDays((daysAgo - 1).toLong())
            .atStartOfDay(ZoneId.systemDefault())
            .toInstant().toEpochMilli()
    }
}
