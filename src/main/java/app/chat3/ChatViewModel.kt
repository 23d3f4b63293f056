package app.chat3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.flow.ChatSession
import app.announcement.flow.EntityFlowMapper
import app.announcement.flow.FriendRepository
import app.announcement.flow.ItemListSource
import app.announcement.flow.MessageFlowMapper
import app.announcement.flow.MessageRepository
import app.announcement.flow.UserRepository
import app.bus.EventHub
import app.chat2.ChatEventBus
import app.chat2.ChatFlowMapper
import app.chat2.ErrorHandler
import app.chat2.PushManager
import app.compat.PageLoader
import app.compat.PageSourceFactory
import app.compat.PagedFlowFactory
import app.compat.PagingOptions
import app.data.DataFlow
import app.db.QueryFlows
import app.event.ChatOpenEvent
import app.lambdas.LazyViewModel
import app.message.query.GroupMessageQuery
import app.message.query.RecentMessageQuery
import app.paging.PageSourceProvider
import app.search.SearchFlow
import app.obf.af.TaggedHolder
import app.tasks.ActionRunner
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneId

class ChatViewModel(
    savedStateHandle: SavedStateHandle,
    pushManager: PushManager,
    searchRepository: ItemListSource,

    private val msgRepository: MessageRepository,
    private val userRepository: UserRepository,
    private val dispatcher: TaggedHolder,
    private val settings: LazyViewModel,
    private val chatEvents: ChatEventBus,
    private val friendEnterRepository: FriendRepository
) : ViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var session: ChatSession

    //  路由参数
    val youId: Int = savedStateHandle.get<Number>("youId")!!.toInt()
    /**
     * Required route argument; if the key is absent, !! throws NullPointerException while the
     * ViewModel is being built.
     */
    val grouped: String = savedStateHandle.get<String>("grouped")!!
    // startMsgId 可为空
    val startMsgId: Int? = savedStateHandle.get<Int>("startMsgId")

    //  Flow 管道
    // --------------------------------------------------

    private val events = MutableSharedFlow<MsgItem>()

    val searchEvents = events.asSharedFlow()

    /**
     * Null until the first user arrives. The rest of the pipeline treats null as no current user.
     */
    val messages = pushManager.currentUser()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Initializers and init blocks run in declaration order, so properties declared below are
     * still unassigned when this launch starts.
     */
    init {
        viewModelScope.launch(block = MessageRefresher(0, null, this))
    }

    val searchResults = SearchFlow(searchRepository.search(youId), 1)
        .onEach(ActionRunner(this, null, 23))
        .catch(ErrorHandler(3, null, 3))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val userInfo = ChatFlowMapper(userRepository.userById(youId), 5)
        .catch(ErrorHandler(3, null, 4))
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // 当前用户变化时：发出进入事件，并订阅与对方的进入记录
    private val visibleMessages =
        messages.transformLatest { me ->
            val flow = if (me == null) {
                // With no user there is nothing to observe, so the enter record becomes null.
                flowOf(null)
            } else {
                val myId = me.id
                // transformLatest cancels the previous observation, so this event is sent again
                // for each new non-null user.
                EventHub.events.tryEmit(ChatOpenEvent(myId, youId))
                ChatFlowMapper(friendEnterRepository.observeEnter(myId, youId), 4)
            }
            emitAll(flow)
        }.catch(ErrorHandler(3, null, 2))
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    //  根据进入记录、当前用户与对方用户决定输出的状态
    // --------------------------------------------------

    private val displayItems = combine(
        visibleMessages,
        messages,
        searchResults
    ) { enter, me, you -> Triple(enter, me, you) }
        .transformLatest { (enter, me, you) ->
            val flow = if (me != null) {
                val myId = me.id
                if (enter != null || you != null) {
                    if (enter == null && you != null) {
                        val otherId = you.id
                        // 近 N 天起始时间（秒）
                        val since = recentDaysStartMillis(you.historyDays) / 1000
                        // Listing message_entity_tab makes the query re-run when that table
                        // changes.
                        val query = QueryFlows.observe(
                            msgRepository.dao.db,
                            arrayOf("message_entity_tab"),
                            RecentMessageQuery(since, myId, otherId)
                        )
                        EntityFlowMapper(query, you, 13)
                    } else if (enter != null && you == null) {
                        val enterUserId = enter.enterUserId
                        flowOf(if (enterUserId == 0 || enterUserId == myId) EnterStateShown else EnterStateNone)
                    } else if (enter != null && you != null) {
                        val enterUserId = enter.enterUserId
                        if (enterUserId != 0 && enterUserId != myId) {
                            val otherId = you.id
                            if (enterUserId != otherId && enterUserId != -1) {
                                flowOf(EnterStateNone)
                            } else {
                                val since = recentDaysStartMillis(you.historyDays) / 1000
                                val query = QueryFlows.observe(
                                    msgRepository.dao.db,
                                    arrayOf("message_entity_tab"),
                                    RecentMessageQuery(since, myId, otherId)
                                )
                                DataFlow(query, this@ChatViewModel, you, 1)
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
            emitAll(flow)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, EnterStateNone)


    private val pageSize: Int = 40

    // 分页 Flow，缓存在 viewModelScope 中
    val pagedMessages =
        PagedFlowFactory.cache(
            MessageFlowMapper(
                PageLoader(
                    PageSourceFactory(PageSourceProvider(20, this), null, 0),
                    null,
                    PagingOptions(false, 56)
                ).flow,
                10
            ),
            viewModelScope
        )


    //  消息表变化时（跳过首次结果）刷新
    init {
        val dao = msgRepository.dao
        // drop(1) skips the emission for the table's current contents, so only later changes
        // trigger a refresh.
        QueryFlows.observe(dao.db, arrayOf("message_entity_tab"), GroupMessageQuery(grouped, dao, youId))
            .drop(1)
            .onEach(MessageRefresher(1, null, this))
            .launchIn(viewModelScope)
    }



    /** 获取“近N天”的起始时间戳（毫秒） */
    fun recentDaysStartMillis(daysAgo: Int): Long {
        // daysAgo = 1 gives today's local midnight, and daysAgo = 7 gives midnight six days
        // earlier. Zero or negative values throw IllegalArgumentException.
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
