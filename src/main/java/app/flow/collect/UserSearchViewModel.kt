/*
 * Drives a search page from one query string held in _query, which updateQuery replaces. Three
 * result sets derive from it: paged server users, the signed-in user's matching friends, and
 * conversations from findOrdinaryUsers. transformLatest and mapLatest cancel work for an older
 * query when a newer one arrives, and the list flows start as null so the UI can tell
 * not-yet-loaded from empty.
 */
package app.flow.collect

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.announcement.flow.AuthRepository
import app.announcement.flow.ItemListSource
import app.chat.model2.ChatGroupCount
import app.chat2.ChatUserFinder
import app.chat2.FriendListRequestFlow
import app.chat2.UserRepositories
import app.model.data.User
import app.model.data.UserInfo
import app.paging.ApiFlowPagingSource
import app.route2.SearchRouter
import app.screen.SearchStatus
import app.user.SearchListUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class UserSearchViewModel(
    savedStateHandle: SavedStateHandle,
    userInfoRepository: AuthRepository,
    private val searchRepository: ItemListSource,
    private val friendRepository: UserRepositories,
    private val messageRepository: ChatUserFinder,
) : ViewModel() {

    // 当前用户搜索路由控制
    val autoFocus = savedStateHandle.toRoute<SearchRouter>().isSearchUser

    /** The tab the page opens on: the server's users when it was opened to find a user. */
    val searchType = if (autoFocus) SearchStatus.USER else SearchStatus.DEFAULT

    // 1. 获取当前用户信息
    val currentUser: StateFlow<UserInfo?> = userInfoRepository.createSession().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _query = MutableStateFlow("")
    val queryText: StateFlow<String> = _query.asStateFlow()

    fun updateQuery(query: String) {
        _query.value = query
    }

    // 2. 带分页的全局搜索结果
    val results: Flow<PagingData<SearchListUser>> = _query.debounce(200)
        .distinctUntilChanged()
        .transformLatest { query ->
            emitAll(
                if (query.isBlank()) {
                    // Only the paged server search is debounced by 200 ms and deduplicated, so
                    // typing several letters quickly issues one request; a blank query shows an
                    // empty page without calling the server.
                    flowOf(PagingData.empty())
                } else {
                    // A new Pager is built per distinct query; each page and the first load hold
                    // 50 users fetched through FriendListRequestFlow.
                    Pager(PagingConfig(pageSize = 50, initialLoadSize = 50)) {
                        ApiFlowPagingSource(FriendListRequestFlow(searchRepository, query))
                    }.flow
                },
            )
        }.cachedIn(viewModelScope)

    // ==== 内存中用于对话和消息过滤的数据源 ====
    val groupResults: StateFlow<List<User>?> = _query.transformLatest { query ->
        emitAll(
            if (query.isBlank()) {
                // Blank input sets the friend list to empty rather than null.
                flowOf(emptyList())
            } else {
                // Waits for a non-null session and searches that user's friends, restarting the
                // search whenever the session changes.
                userInfoRepository.createSession().filterNotNull().flatMapLatest { session ->
                    friendRepository.searchFriends(session.userId, query)
                }
            },
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** 对话列表的搜索 过滤*/
    @Suppress("UNCHECKED_CAST")
    val messageResults: StateFlow<List<ChatGroupCount>?> = _query.mapLatest { search ->
        messageRepository.findOrdinaryUsers(search) as List<ChatGroupCount>
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
