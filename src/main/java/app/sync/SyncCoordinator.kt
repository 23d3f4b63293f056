package app.sync

import app.account.LoginState
import app.announcement.flow.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 同步管理
 * Syncs the logged-in user's friends, then the users of those friends missing locally, then the
 * messages, on the app scope.
 */
class SyncCoordinator(
    private val scope: CoroutineScope,
    private val friendSyncHandler: FriendSyncHandler,
    private val userSyncManager: UserSyncManager,
    private val pageSyncer: PageSyncer,
    private val authRepository: AuthRepository
) {
    private val _synced = MutableStateFlow(false)

    /** true once a sync has ended with all three parts in Success. */
    val syncedFlow: StateFlow<Boolean> = _synced.asStateFlow()

    /** true while any of the three parts is loading. */
    val syncStatus: StateFlow<Boolean> =
        combine(friendSyncHandler.state, userSyncManager.state, pageSyncer.state) { friend, user, message ->
            friend == ChannelRunner.Loading || user == ChannelRunner.Loading || message == ChannelRunner.Loading
        }.stateIn(scope, SharingStarted.Eagerly, false)

    private var job: Job? = null

    init {
        // A logout ends what was synced: the next login syncs its own user's chats.
        scope.launch { authRepository.loginState.filter { it == LoginState.LOGOUT }.collect { _synced.value = false } }
    }

    /**
     * Starts a sync unless one is running; returns the running sync's job.
     */
    @Synchronized
    fun startSync(): Job = job?.takeIf { it.isActive } ?: scope.launch { sync() }.also { job = it }

    private suspend fun sync() {
        // Nobody logged in: nothing to sync.
        val loginId = authRepository.createSession().first()?.userId ?: return
        friendSyncHandler.syncFriends(SyncFriend(loginId))
        userSyncManager.syncUsers(SyncUser(friendSyncHandler.loadFriendIds(loginId)))
        pageSyncer.sync(SyncMsg(loginId))
        _synced.value = listOf(friendSyncHandler.state, userSyncManager.state, pageSyncer.state)
            .all { it.value == ChannelRunner.Success }
    }
}
