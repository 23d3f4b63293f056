package app.chat3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.flow.MessagePagingSource
import app.announcement.flow.MessageRepository
import app.compat.PageLoader
import app.compat.PageSourceFactory
import app.compat.PagedFlowFactory
import app.compat.PagingOptions

/**
 * Both startIndex and grouped are required route arguments. If either is missing, !! throws
 * NullPointerException when the ViewModel is created. The paged flow is cached in viewModelScope,
 * so collectors share it across configuration changes.
 */
class MessageListViewModel(
    savedStateHandle: SavedStateHandle,
    msgRepository: MessageRepository
) : ViewModel() {

    // 从路由参数读取起始索引
    val startIndex: Int = savedStateHandle.get<Number>("startIndex")!!.toInt()

    // 分页数据流，缓存在 viewModelScope 中
    val messagePages =
        PagedFlowFactory.cache(
            PageLoader(
                PageSourceFactory(
                    MessagePagingSource(
                        msgRepository,
                        savedStateHandle.get<String>("grouped")!!,
                        1
                    ),
                    null,
                    0
                ),
                0,
                PagingOptions(true, 50)
            ).flow,
            viewModelScope
        )
}
