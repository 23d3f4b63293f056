package app.flow.collect

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.announcement.flow.AuthRepository
import app.announcement.flow.FriendRepository
import app.announcement.flow.ItemListSource
import app.announcement.flow.LoginProfileFlow
import app.base.ApiEventSource
import app.chat2.FriendRepositories
import app.chat2.LoginDependencies
import app.chat2.PushManager
import app.chat2.ReceivedFlow
import app.message.query.FriendDaoAction
import app.relation.FriendRelation
import app.route2.FriendDetailRouter
import app.util.ImageUtils
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import wh.l_2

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
    val friendId = savedStateHandle?.toRoute<FriendDetailRouter>()?.userId

    // 数据织造 1. 加载当前账号信息
    val headerState = UserSyncRequest(pushManager.loadAccountFlow(), 0).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // 数据织造 2. 加载好友状态
    val friendState = if (friendId == null) {
        // Without a friend id the relation is MY. Without a signed-in session it is STRANGER.
        flowOf(FriendRelation.MY)
    } else {
        loginApp.createSession().flatMapLatest { currentUser ->
            if (currentUser == null) {
                flowOf(FriendRelation.STRANGER)
            } else {
                ReceivedFlow(
                    l_2.q(
                        friendEnterRepository.dao.db,
                        arrayOf("friend_entity_tab"),
                        FriendDaoAction(currentUser.userId, friendId, 5),
                    ),
                    3,
                )
            }
        }
    }
    /**
     * flatMapLatest drops the old friend query when the signed-in user changes.
     * WhileSubscribed(5000) keeps the upstream for 5 s after the last collector leaves, so a quick
     * resubscribe does not restart it.
     */
    val friendDetail = if (friendId == null) {
        flowOf(null)
    } else {
        loginApp.createSession().flatMapLatest { currentUser ->
            if (currentUser == null) {
                flowOf(null)
            } else {
                ReceivedFlow(friendEnterRepository.observeFriends(currentUser.userId, friendId), 2)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * Reads STRANGER until the first relation is emitted.
     */
    val friendStatus = friendState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FriendRelation.STRANGER)

    // 数据织造 3. 加载用户资料
    val friendProfile = ImageUtils.asUiState(
        if (friendId == null) {
            LoginProfileFlow(loginDependencies.loginApi.loadProfile(), loginDependencies, 10)
        } else {
            FriendProfileFlow(repository.fetchItems(friendId), 0)
        },
        UserInfoDetailUIState(isLoading = true),
        { data -> UserInfoDetailUIState(data = data) },
        { error -> UserInfoDetailUIState(errorMessage = error) },
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UserInfoDetailUIState())
}
