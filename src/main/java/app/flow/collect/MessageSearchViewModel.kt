package app.flow.collect

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.announcement.flow.MessageRepository
import app.announcement.flow.ResultTask
import app.announcement.flow.UserEntityRepository
import app.chat.model.ChatSampleData
import app.chat2.PushManager
import app.chat2.ReceivedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

open class MessageSearchViewModel(savedStateHandle: SavedStateHandle, pushManager: PushManager, userRepository: UserEntityRepository, messageRepository: MessageRepository) : ViewModel() {
    val searchText: String

    //  获取当前用户信息
    val conversation: StateFlow<LoginInfo?>

    //  获取对方用户信息
    val userInfo: StateFlow<UserEntity?>

    // 创建分页数据流
    val messagePages: Flow<PagingData<Message>>

    init {
        // 读取导航参数
        val youUserId = savedStateHandle.get<Number>("youUserid")!!.toInt()
        val myUserId = savedStateHandle.get<Number>("myUserid")!!.toInt()
        searchText = savedStateHandle.get<String>("searchText")!!

        conversation = pushManager.loadAccountFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

        userInfo = ReceivedFlow(userRepository.observeUser(youUserId), 1).stateIn(viewModelScope, SharingStarted.Eagerly, null)

        // Computed once, so every paging source built below uses the same range and search text.
        val grouped = ChatSampleData.formatRange(youUserId, myUserId)
        // cachedIn keeps loaded pages in viewModelScope, so a new collector reuses them instead of
        // reloading from key 0.
        messagePages = Pager(
            config = PagingConfig(
                pageSize = 50,      // 每页50条消息
                enablePlaceholders = true, // 启用占位符
                initialLoadSize = 50,     // 初始加载50条
            ),
            initialKey = 0,
            pagingSourceFactory = { ResultTask(messageRepository, grouped, searchText) },
        ).flow.cachedIn(viewModelScope)
    }
}
