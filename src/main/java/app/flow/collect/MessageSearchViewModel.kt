/*
 * Prepares a search within one conversation: both accounts' info for display and a paged list of
 * messages matching a search text fixed by the navigation arguments.
 */
package app.flow.collect

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.announcement.flow.MessageRepository
import app.chat.model.ChatSampleData
import app.chat.model.MessageEntity
import app.chat2.PushManager
import app.model.data.User
import app.user.UserInfoDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import repository.UserRepository

open class MessageSearchViewModel(savedStateHandle: SavedStateHandle, pushManager: PushManager, userRepository: UserRepository, messageRepository: MessageRepository) : ViewModel() {
    val query: String

    //  获取当前用户信息
    val userResult: StateFlow<UserInfoDetails?>

    //  获取对方用户信息
    val groupResult: StateFlow<User?>

    // 创建分页数据流
    val messageResults: Flow<PagingData<MessageEntity>>

    /**
     * The ids are read as Number and then converted, so Int or Long values in the saved state both
     * work; any missing argument throws through the !! operator.
     */
    init {
        // 读取导航参数
        val youUserId = savedStateHandle.get<Number>("youUserid")!!.toInt()
        val myUserId = savedStateHandle.get<Number>("myUserid")!!.toInt()
        query = savedStateHandle.get<String>("searchText")!!

        userResult = pushManager.accountFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

        groupResult = userRepository.observeUser(youUserId).map { it?.toDto() }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

        val grouped = ChatSampleData.formatRange(youUserId, myUserId)
        // Each page and the first load hold 50 messages, starting from key 0; the factory builds a
        // new paging source on every invalidation with the same grouped key and query, and
        // cachedIn keeps loaded pages for re-collection within viewModelScope.
        messageResults = Pager(
            config = PagingConfig(
                pageSize = 50,      // 每页50条消息
                enablePlaceholders = true, // 启用占位符
                initialLoadSize = 50,     // 初始加载50条
            ),
            initialKey = 0,
            pagingSourceFactory = { messageRepository.searchMessages(grouped, query) },
        ).flow.cachedIn(viewModelScope)
    }
}
