package ui.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.account.LoginState
import app.announcement.flow.ApiHolder
import app.announcement.flow.MessageRepository
import app.announcement.flow.SettingsApi
import app.announcement.flow.StoreHolder
import app.api.ApiResult
import app.api.FriendsRequest
import app.api.KtorfitChatApi
import app.chat.model.ChatGroupHideEntity
import app.chat.model2.HomeChatListQueryResult
import app.chat2.ChatEventBus
import app.chat2.ChatUserFinder
import app.chat2.FriendRepositories
import app.chat2.LoginDependencies
import app.chat2.PushManager
import app.chat2.UserRepositories
import app.db.query.FriendQueryBlock
import app.event.EventBus
import app.event.MessageSyncRequest
import app.event.UnreadCountChanged
import app.flow.collect.UserInfoDetailUIState
import app.message.query.FriendDaoAction
import app.model.data.LatestAnnouncement
import app.model.data.User
import app.route2.LoginRouter
import app.route2.Router
import app.setread.SetReadCoroutine
import app.sync.SyncCoordinator
import app.user.HomeChatListItem
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The home screen (HomeRouter): the account, the chat list and the contacts of the logged-in user
 * from the database, the sync, and the latest announcement. Built by ServiceFactory key 8.
 */
class HomeViewModel(
    mainUseCase1: PushManager,
    chatUseCase: LoginDependencies,
    private val mainUseCase: PushManager,
    private val friendUseCase: FriendRepositories,
    val syncManager: SyncCoordinator,
    private val messageRepository: MessageRepository,
    private val roleRepository: StoreHolder,
    private val accountRepository: SettingsApi,
    messageSyncUseCase: ChatUserFinder,
    private val userUseCase: UserRepositories,
    messageSyncUseCase0: ChatUserFinder,
) : ViewModel() {

    private val account = mainUseCase.accountFlow()

    /** The logged-in user's id; null while nobody is logged in. */
    private val userId: Flow<Int?> = account.map { it?.userId }.distinctUntilChanged()

    val mutableUiState = MutableStateFlow(UserInfoDetailUIState(isLoading = true))

    /** The account shown in the drawer and the top bar. */
    val uiState: StateFlow<UserInfoDetailUIState> = mutableUiState

    /** The rows of the home list query (FriendQueryBlock 6) of the logged-in user. */
    private val rows: Flow<List<HomeChatListQueryResult>> = userId.flatMapLatest { id ->
        if (id == null) {
            flowOf(emptyList())
        } else {
            @Suppress("UNCHECKED_CAST")
            createFlow(
                friendUseCase.friendEnterRepository.dao.database, false,
                arrayOf("friend_entity_tab", "message_entity_tab", "user_entity_tab", "chat_group_hide_tab"),
                FriendQueryBlock(id, 6)
            ) as Flow<List<HomeChatListQueryResult>>
        }
    }

    /** The chat list, pinned chats first; chats hidden by a delete since their last message are left out. */
    val profileState: StateFlow<List<HomeChatListItem>> = rows.map { list ->
        list.filter { !it.isHide }.map {
            HomeChatListItem(it.friendsUserInfo?.toDto(), it.newMessage?.toDto(), it.friendEntity.toPayload(), it.unreadSum)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The contacts: the ordinary users among the friends (removed ones left out); null until the first rows arrive. */
    val settingsState: StateFlow<List<User>?> = userId.flatMapLatest { id ->
        if (id == null) flowOf(emptyList()) else userUseCase.searchFriends(id, "")
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Whether an unmuted chat has an unread message (the dot on the chats tab). */
    val themeState: StateFlow<Boolean> = userId.flatMapLatest { id ->
        if (id == null) {
            flowOf(false)
        } else {
            createFlow(
                friendUseCase.friendEnterRepository.dao.database, false,
                arrayOf("friend_entity_tab", "message_entity_tab"),
                FriendQueryBlock(id, 5)
            ).map { it as Boolean }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Whether a sync is running. */
    val syncStatus: StateFlow<Boolean> = syncManager.syncStatus

    /** The stored latest announcement. */
    val announcements: StateFlow<LatestAnnouncement?> =
        accountRepository.latestFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Whether the announcement banner is open. */
    val networkState: StateFlow<Boolean> = accountRepository.openFlow.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Whether the latest announcement has been read (no red dot on the banner). */
    val chatCount: StateFlow<Boolean> = accountRepository.readFlow.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        viewModelScope.launch {
            account.catch { e -> mutableUiState.value = mutableUiState.value.copy(isLoading = false, errorMessage = e.message) }
                .collect { mutableUiState.value = UserInfoDetailUIState(data = it) }
        }
        // A sync starts once the logged-in user is known, unless one has already ended well.
        viewModelScope.launch {
            userId.filterNotNull().first()
            if (!syncManager.syncedFlow.first()) {
                syncManager.startSync()
            }
        }
        // What an open chat sends as it is left by its arrow (ChatComposables): the read mark and the
        // sync of its messages still without a server id; heard while home, so the login, holds.
        viewModelScope.launch {
            EventBus.events.collect { event ->
                runCatching {
                    if (event is UnreadCountChanged) SetReadCoroutine(event.friendUserId, event.myId, event.lastMsgId, ChatEventBus(ApiHolder(friendUseCase.friendsRepository.api), messageRepository))()
                    if (event is MessageSyncRequest) syncManager.startSync()
                }.exceptionOrNull()?.let { Log.e("HomeViewModel", "chat event failed", it) }
            }
        }
        viewModelScope.launch {
            try {
                accountRepository.getNewAnnouncement()
            } catch (e: Exception) {
                Log.e("HomeViewModel", "getNewAnnouncement failed", e)
            }
        }
    }

    /** Where the home screen goes next (the login page after a logout). */
    val navigation = Channel<Router>()

    fun setLoginStatus(status: LoginState) {
        viewModelScope.launch {
            mainUseCase.handleAction(status)
            if (status == LoginState.LOGOUT) {
                navigation.send(LoginRouter)
            }
        }
    }

    /** Pull-to-refresh: runs the sync (or joins the running one). */
    fun syncRefresh() {
        syncManager.startSync()
    }

    /** Pins or unpins the chat of [friendId] on the server, then stores the server's isTop. */
    fun chatTop(friendId: Int) {
        viewModelScope.launch {
            try {
                val api = friendUseCase.friendsRepository.api as KtorfitChatApi
                val result = api.converterHelper.suspendRequest<ApiResult<Map<String, Int>>>(
                    api.ktorfit.httpClient, FriendsRequest(api, friendId, 4), typeInfo<ApiResult<Map<String, Int>>>()
                )!!.getOrThrow()
                val isTop = result?.get("is_top") ?: return@launch
                performSuspending(friendUseCase.friendEnterRepository.dao.database, false, true, FriendDaoAction(isTop, friendId, 0))
            } catch (e: Exception) {
                Log.e("HomeViewModel", "chatTop failed", e)
            }
        }
    }

    /** Marks the messages of the chat with [youId] read, here and on the server, up to its newest unread one. */
    fun setRed(youId: Int) {
        viewModelScope.launch {
            val me = userId.first() ?: return@launch
            val maxSid = performSuspending(messageRepository.dao.database, true, false, FriendDaoAction(youId, me, 6)) as Int
            SetReadCoroutine(youId, me, maxSid, ChatEventBus(ApiHolder(friendUseCase.friendsRepository.api), messageRepository))()
        }
    }

    /** Hides the chat [chatGroup] from the list until a message newer than [time] (epoch seconds) arrives. */
    fun onHide(chatGroup: String, time: Long) {
        viewModelScope.launch {
            val me = userId.first() ?: return@launch
            val store = roleRepository.store
            performSuspending(store.database, false, true) { connection ->
                store.insertAdapter.insert(connection, ChatGroupHideEntity(chatGroup, me, time))
            }
        }
    }

    /** The banner was opened: the announcement counts as read. */
    fun openAnnouncement() {
        viewModelScope.launch { SettingsApi.setSoundEnabled(true) }
    }

    /** The banner was closed: it stays hidden until a newer announcement. */
    fun closeAnnouncement() {
        viewModelScope.launch { SettingsApi.setMuted(false) }
    }
}
