/*
 * Builds the state of a user detail page from a navigation argument: without a user id the page is
 * the signed-in account's own, otherwise another user's. The relation and detail flows follow the
 * login session through flatMapLatest, so a new session cancels the previous query and a null
 * session yields STRANGER or null. The profile flow is wrapped by ImageUtils.asUiState into a
 * loading, data or error UIState. deleteFriend needs headerState to hold the own id, so it does
 * nothing until the account flow has emitted one.
 */
package app.flow.collect

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import androidx.room.coroutines.createFlow
import app.announcement.flow.AuthRepository
import app.announcement.flow.FriendRepository
import app.announcement.flow.ItemListSource
import app.chat2.FriendRepositories
import app.chat2.LoginDependencies
import app.chat2.MessageDeleteCollector
import app.chat2.PushManager
import app.message.query.FriendDaoAction
import app.relation.FriendRelation
import app.route2.UserDetailsRouter
import app.util.ImageUtils
import event.ApiEventSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

open class FriendDetailViewModel(
    savedStateHandle: SavedStateHandle?,
    loginDependencies: LoginDependencies,
    pushManager: PushManager,
    private val apiEvent: ApiEventSource,
    private val loginApp: AuthRepository,
    repository: ItemListSource,
    private val friendEnterRepository: FriendRepository,
    private val friendRepository: FriendRepositories,
) : ViewModel() {

    // 接口事件流
    val apiEvents = apiEvent.events

    // 导航参数接收
    val friendId = savedStateHandle?.toRoute<UserDetailsRouter>()?.userId

    // 数据织造 1. 加载当前账号信息: the logged-in user's id
    val headerState = pushManager.accountFlow().map { it?.userId }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // 数据织造 2. 加载好友状态
    val friendState = if (friendId == null) {
        flowOf(FriendRelation.MY)
    } else {
        loginApp.createSession().flatMapLatest { currentUser ->
            if (currentUser == null) {
                flowOf(FriendRelation.STRANGER)
            } else {
                // Room's createFlow re-runs the FriendDaoAction query whenever rows in
                // friend_entity_tab change, so the relation follows the table; the result is read
                // as a Boolean, with true meaning FRIENDS.
                createFlow(
                    friendEnterRepository.dao.database,
                    false,
                    arrayOf("friend_entity_tab"),
                    FriendDaoAction(currentUser.userId, friendId, 5),
                ).map { if (it as Boolean) FriendRelation.FRIENDS else FriendRelation.STRANGER }
            }
        }
    }
    val friendDetail = if (friendId == null) {
        flowOf(null)
    } else {
        loginApp.createSession().flatMapLatest { currentUser ->
            if (currentUser == null) {
                flowOf(null)
            } else {
                friendEnterRepository.observeFriends(currentUser.userId, friendId).map { it?.toPayload() }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * Starts as STRANGER until the first emission; WhileSubscribed(5000) keeps the upstream alive
     * for five seconds after the last collector leaves, so a quick resubscription does not restart
     * the query.
     */
    val friendStatus = friendState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FriendRelation.STRANGER)

    // 数据织造 3. 加载用户资料: mine from my account (kept as the session's user info), another's by id
    val friendProfile = ImageUtils.asUiState(
        if (friendId == null) {
            // A failed result is rethrown by getOrThrow; a successful one is saved as the
            // session's user info before it is turned into an entity.
            loginDependencies.loginApi.loadProfile().map { result ->
                result.getOrThrow()?.toFullUserInfo()?.also { loginDependencies.loginApp.saveUserInfo(it) }?.toEntity()
            }
        } else {
            repository.search(friendId)
        },
        UserInfoDetailUIState(isLoading = true),
        { data -> UserInfoDetailUIState(data = data) },
        { error -> UserInfoDetailUIState(errorMessage = error) },
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UserInfoDetailUIState())

    /**
     * Removes [userId] from my friends (the pair becomes strangers on the server and here); a
     * failure is shown with the server's message.
     */
    fun deleteFriend(userId: Int) {
        // Skipped silently while the own id is unknown, for example before the account flow has
        // emitted.
        val myId = headerState.value ?: return
        flow<Any?> { MessageDeleteCollector(this, friendRepository, myId, userId).collect() }
            .catch { apiEvent.showError(it.message, null) }
            .launchIn(viewModelScope)
    }
}
