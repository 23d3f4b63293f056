/*
 * Provides a paged stream of one chat's image messages for a viewer that opens at startIndex. The
 * Pager loads 50 rows per page with placeholders for the grouped route value, keeps only IMAGE
 * rows, and caches the result in viewModelScope.
 */
package app.chat3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.filter
import app.announcement.flow.MessagePagingSource
import app.announcement.flow.MessageRepository
import app.message.type.MessageType
import kotlinx.coroutines.flow.map

class MessageListViewModel(
    savedStateHandle: SavedStateHandle,
    msgRepository: MessageRepository
) : ViewModel() {

    // 从路由参数读取起始索引
    val startIndex: Int = savedStateHandle.get<Number>("startIndex")!!.toInt()

    // 分页数据流，缓存在 viewModelScope 中: the chat's images, newest first
    val messagePages =
        Pager(PagingConfig(pageSize = 50, enablePlaceholders = true)) {
            MessagePagingSource(
                msgRepository,
                50,
                null,
                savedStateHandle.get<String>("grouped")!!,
                0
            )
        }.flow
            .map { page -> page.filter { it.type == MessageType.IMAGE } }
            .cachedIn(viewModelScope)
}
